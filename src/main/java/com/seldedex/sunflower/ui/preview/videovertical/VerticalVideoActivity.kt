package com.seldedex.sunflower.ui.preview.videovertical

import android.net.Uri
import android.widget.VideoView
import androidx.core.app.ActivityCompat
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.sunflower.R

/**
 * Plays the video of the "VIDEO_PLAY_URL" extra full screen, upright.
 */
class VerticalVideoActivity : SunflowerBaseAdaptActivity() {

    override fun getLayoutId(): Int = R.layout.activity_vertical_video

    override fun initTitleBar() {
    }

    override fun initViews() {
        val video = ActivityCompat.requireViewById<VideoView>(this, R.id.vvVertical)
        video.setVideoURI(Uri.parse(intent.getStringExtra("VIDEO_PLAY_URL").orEmpty()))
        video.setOnPreparedListener { it.start() }
    }

    override fun initClickListeners() {
    }
}
