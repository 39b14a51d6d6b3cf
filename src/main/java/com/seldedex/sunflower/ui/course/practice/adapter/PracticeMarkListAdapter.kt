/*
 * Keeps its own copy of the entries. setData replaces the copy and removeAt shortens it, and each
 * is followed by a full redraw. Click listeners are attached once per inflated row; each finds the
 * tapped entry from the row's tag, which onBindViewHolder resets to the bound position on every
 * bind. A row shows the content, the time, the first picture if there is one, and the audio block
 * only when there is an audio url.
 */
package com.seldedex.sunflower.ui.course.practice.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.common.entity.MarkItem
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.course.practice.vm.PracticeDetailViewModel
import com.seldedex.util.utils.AudioPlayer
import com.seldedex.util.utils.DateFormatter
import com.seldedex.util.utils.ImageLoader
import com.seldedex.util.utils.setSafeClickListener

/**
 * The punch-clock entries of a homework: text, first picture, audio clip and the taps on each,
 * which the Tag*ClickListeners hand to the view model by the row's position (its tag).
 */
class PracticeMarkListAdapter(val viewModel: PracticeDetailViewModel) :
    RecyclerView.Adapter<PracticeMarkListAdapter.MarkHolder>() {

    /**
     * The tap positions index the view model's markList, so this copy has to keep the same order.
     */
    val dataList = ArrayList<MarkItem>()
    val audioPlayer = AudioPlayer()

    class MarkHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setData(list: List<MarkItem>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun removeAt(position: Int) {
        // A position outside the list is ignored instead of throwing.
        if (position in dataList.indices) {
            dataList.removeAt(position)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarkHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_practice_mark, parent, false)
        // The listeners are created once here and read the row's tag at tap time, so a recycled
        // row needs no new listeners.
        view.findViewById<View>(R.id.tvMarkContent).setSafeClickListener(block = TagContentClickListener(view, this))
        view.findViewById<View>(R.id.ivMarkImage).setSafeClickListener(block = TagImageClickListener(view, this))
        view.findViewById<View>(R.id.ivMarkMore).setSafeClickListener(block = TagMoreClickListener(view, this))
        view.findViewById<View>(R.id.tvMarkReply).setSafeClickListener(block = TagReplyClickListener(view, this))
        view.findViewById<View>(R.id.tvMarkUpdate).setSafeClickListener(block = TagUpdateClickListener(view, this))
        view.findViewById<View>(R.id.llMarkAudio).setSafeClickListener(block = AudioPlayClickListener(view, this))
        return MarkHolder(view)
    }

    override fun onBindViewHolder(holder: MarkHolder, position: Int) {
        val item = dataList[position]
        val view = holder.itemView
        // Set on every bind so that a recycled view reports its current position, not the one it
        // was first bound to.
        view.tag = position
        view.findViewById<TextView>(R.id.tvMarkContent).text = item.content
        view.findViewById<TextView>(R.id.tvMarkTime).text =
            DateFormatter.formatTime(item.create_time.toLongOrNull() ?: 0, "yyyy-MM-dd HH:mm")
        val image = view.findViewById<ImageView>(R.id.ivMarkImage)
        // Only the first picture is shown; a null or empty list hides the image.
        val firstImage = item.attachment.imgList?.firstOrNull()
        image.visibility = if (firstImage == null) View.GONE else View.VISIBLE
        if (firstImage != null) ImageLoader.loadImage(view.context, image, firstImage)
        val audio = view.findViewById<View>(R.id.llMarkAudio)
        audio.visibility = if (item.attachment.audioUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.tvAudioTime).apply {
            // The length is also kept as the label's tag; it shows as 12'' for an audioTime of 12.
            tag = item.attachment.audioTime
            text = "${item.attachment.audioTime}''"
        }
    }
}
