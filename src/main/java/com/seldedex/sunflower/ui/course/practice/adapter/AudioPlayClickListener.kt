/*
 * Toggles playback of a practice-list row's audio clip on the adapter's shared player, and drives
 * the clicked view's wave icon and seconds countdown from the player's state and progress
 * callbacks.
 */
package com.seldedex.sunflower.ui.course.practice.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.seldedex.sunflower.R
import com.seldedex.util.utils.AudioPlayer

class AudioPlayClickListener(private val itemView: View, private val adapter: PracticeMarkListAdapter):
    (View) -> Unit  {

    override fun invoke(p1: View) = onClick(p1)

    fun onClick(v: View){
        // itemView's tag must be the Int row index into adapter.dataList.
        val item = adapter.dataList[itemView.tag as Int]
        // Clicking the clip that is already playing only stops and resets the player, so a second
        // click acts as stop.
        if (adapter.audioPlayer.isPlaying() && adapter.audioPlayer.dataSource == item.attachment.audioUrl) {
            adapter.audioPlayer.stop()
            adapter.audioPlayer.reset()
            return
        }
        adapter.audioPlayer.stop()
        // Both views are looked up inside the clicked view v, not inside itemView.
        val ivAudio = v.findViewById<ImageView>(R.id.ivAudio)
        val tvAudioTime = v.findViewById<TextView>(R.id.tvAudioTime)
        adapter.audioPlayer.apply {
            setOnStateChangeListener { state, _ ->
                when (state) {
                    AudioPlayer.PlayState.PREPARED -> { Glide.with(ivAudio).load(R.drawable.ic_wave_audio).into(ivAudio) }
                    AudioPlayer.PlayState.STOP,
                    AudioPlayer.PlayState.COMPLETE -> {
                        ivAudio?.apply { setImageResource(R.drawable.ic_wave_audio) }
                        // Stop or completion restores the full clip length from the tag, e.g. a
                        // tag of 15 shows 15''.
                        tvAudioTime?.apply { this.text = "${this.tag as Int}''" }
                    }
                    else -> {}
                }
            }
            // the time view's tag holds the clip length in seconds
            setOnProgressListener {
                // With a tag of 30 and a position of 12500, 30 - 12500/1000 = 18, shown as 18''.
                tvAudioTime?.apply { this.text = "${(this.tag as Int - adapter.audioPlayer.currentPosition() / 1000)}''" }
            }
            reset()
            setDataSource(item.attachment.audioUrl)
            start()
        }
    }

}
