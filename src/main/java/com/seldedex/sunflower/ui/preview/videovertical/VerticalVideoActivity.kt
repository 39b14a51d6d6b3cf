/*
 * Plays one video, from the launching intent's URL, in a player without controls. It pauses with
 * the activity, resumes with it and releases the player when destroyed.
 */
package com.seldedex.sunflower.ui.preview.videovertical

import androidx.core.app.ActivityCompat
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.player.EmptyControlVideo
import com.seldedex.sunflower.R

/**
 * Plays the video of the "VIDEO_PLAY_URL" extra full screen, upright.
 */
class VerticalVideoActivity : SunflowerBaseAdaptActivity() {

    /**
     * Assigned in initViews; the pause, resume and destroy callbacks need it assigned by then or
     * the lateinit access throws.
     */
    private lateinit var video: EmptyControlVideo

    override fun getLayoutId(): Int = R.layout.activity_vertical_video

    override fun initTitleBar() {
    }

    override fun initViews() {
        video = ActivityCompat.requireViewById(this, R.id.vvVertical)
        // A missing extra passes an empty URL.
        video.setUp(intent.getStringExtra("VIDEO_PLAY_URL").orEmpty(), true, "")
        video.startPlayLogic()
    }

    override fun initClickListeners() {
    }

    override fun onPause() {
        super.onPause()
        video.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        video.onVideoResume(false)
    }

    override fun onDestroy() {
        video.release()
        super.onDestroy()
    }
}
