/*
 * Shows picture-and-title entries in rows inflated from the layout passed in, so one adapter
 * serves both the banner rows and the shortcut rows. setItems swaps the whole list and redraws
 * every row. A tap hands the row's adapter position to the callback, which indexes the same list
 * it passed in.
 */
package com.seldedex.sunflower.ui.main.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.sunflower.R
import com.seldedex.util.utils.ImageLoader

/**
 * The home page's banners and its shortcut entries, each a picture with its title; a tap passes
 * the position on.
 */
class HomeBannerAdapter(
    private val layoutId: Int,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<HomeBannerAdapter.Holder>() {

    /**
     * Picture url and title of each entry.
     */
    private var items: List<Pair<String?, String?>> = emptyList()

    fun setItems(newItems: List<Pair<String?, String?>>) {
        items = newItems
        notifyDataSetChanged()
    }

    /**
     * The layout given must hold both ids. The fields are non-null, so a missing view fails when
     * the holder is created.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivImage: ImageView = view.findViewById(R.id.ivBannerImage)
        val tvTitle: TextView = view.findViewById(R.id.tvBannerTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)).apply {
            // Set once per holder. The position is read at tap time, so a recycled holder reports
            // the row it shows now.
            itemView.setOnClickListener { onClick(adapterPosition) }
        }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        ImageLoader.loadImage(holder.itemView.context, holder.ivImage, items[position].first)
        holder.tvTitle.text = items[position].second
    }

    override fun getItemCount(): Int = items.size
}
