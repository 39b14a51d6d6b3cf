/*
 * Lists featured works as cards with cover, title, author name and like state, keeping its own
 * copy of the list. setWorks replaces everything and redraws, while addWorks appends a page and
 * announces only the new rows. A tap on the card opens the work by position. A tap on the like
 * icon passes the position and that card's icon and count views to the callback, so it can change
 * them in place.
 */
package com.seldedex.sunflower.ui.main.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.common.entity.StuFeaturedWorksModel
import com.seldedex.sunflower.R
import com.seldedex.util.utils.ImageLoader

/**
 * The featured works, in the order the view model keeps them, so a position here is a position
 * there.
 */
class HomeWorksAdapter(
    private val onOpen: (Int) -> Unit,
    private val onLike: (Int, ImageView, TextView) -> Unit
) : RecyclerView.Adapter<HomeWorksAdapter.Holder>() {

    private val works = ArrayList<StuFeaturedWorksModel?>()

    fun setWorks(newWorks: List<StuFeaturedWorksModel?>) {
        works.clear()
        works.addAll(newWorks)
        notifyDataSetChanged()
    }

    /**
     * With 10 works shown and 5 more arriving, start is 10 and rows 10 to 14 are announced as
     * inserted.
     */
    fun addWorks(moreWorks: List<StuFeaturedWorksModel?>) {
        val start = works.size
        works.addAll(moreWorks)
        notifyItemRangeInserted(start, moreWorks.size)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivCover: ImageView = view.findViewById(R.id.ivWorkCover)
        val tvTitle: TextView = view.findViewById(R.id.tvWorkTitle)
        val tvName: TextView = view.findViewById(R.id.tvWorkName)
        val ivWorkLikeStatus: ImageView = view.findViewById(R.id.ivWorkLikeStatus)
        val tvWorkLikeCount: TextView = view.findViewById(R.id.tvWorkLikeCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_work, parent, false)
        return Holder(view).apply {
            itemView.setOnClickListener { onOpen(adapterPosition) }
            ivWorkLikeStatus.setOnClickListener { onLike(adapterPosition, ivWorkLikeStatus, tvWorkLikeCount) }
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A null entry returns early and leaves the holder's views as they were.
        val work = works[position] ?: return
        ImageLoader.loadImage(holder.itemView.context, holder.ivCover, work.cover)
        holder.tvTitle.text = work.title
        holder.tvName.text = work.real_name
        // Only is_like equal to 1 counts as liked; any other value shows the unliked icon.
        holder.ivWorkLikeStatus.setImageResource(
            if (work.is_like == 1) R.drawable.ic_work_status_liked else R.drawable.ic_work_status_unliked
        )
        // A count of "0" shows a fixed label in place of the number.
        holder.tvWorkLikeCount.text = if (work.like_count == "0") "赞" else work.like_count
    }

    override fun getItemCount(): Int = works.size
}
