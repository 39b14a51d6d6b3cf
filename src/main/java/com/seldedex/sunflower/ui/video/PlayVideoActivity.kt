/*
 * Plays one course video and keeps the student's place in it. initViews reads the extras, sets up
 * the player and asks the view model for the watch record. Playback starts only when that record
 * arrives, with a seek first if a place was saved. Leaving while playing pauses and saves the
 * current second. Reaching the end saves the full length as finished and closes the screen. The
 * finished flag keeps the onPause that follows that close from saving a place over the finished
 * record.
 */
package com.seldedex.sunflower.ui.video

import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.common.result.EventObserver
import com.seldedex.player.EmptyControlVideo
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.video.vm.PlayVideoViewModel
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView

/**
 * A course's video (extras VIDEO_PLAY_URL, VIDEO_LENGTH in seconds, course_item_id): it goes on
 * from where the student left it, and the place reached is saved on leaving and at the end.
 */
class PlayVideoActivity : SunflowerBaseAdaptActivity() {

    private val viewModel: PlayVideoViewModel by viewModels()

    private lateinit var evvPlayVideo: EmptyControlVideo
    private lateinit var tvVideoTime: TextView
    private lateinit var ivBack: ImageView
    private var courseItemId = ""
    private var videoLength = 0
    private var finished = false

    override fun getLayoutId(): Int = R.layout.activity_play_video

    override fun initTitleBar() {
    }

    override fun initViews() {
        evvPlayVideo = ActivityCompat.requireViewById(this, R.id.evvPlayVideo)
        tvVideoTime = ActivityCompat.requireViewById(this, R.id.tvVideoTime)
        ivBack = ActivityCompat.requireViewById(this, R.id.ivBack)
        courseItemId = intent.extras?.get("course_item_id")?.toString() ?: ""
        // A missing or non-numeric length gives 0, and then the seek range below is empty, so
        // playback starts at zero.
        videoLength = intent.extras?.get("VIDEO_LENGTH")?.toString()?.toIntOrNull() ?: 0
        // The length as minutes and seconds: 125 seconds shows as 2 and 5.
        tvVideoTime.text = getString(R.string.play_video_length, videoLength / 60, videoLength % 60)
        evvPlayVideo.setUp(intent.getStringExtra("VIDEO_PLAY_URL"), true, "")
        evvPlayVideo.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onAutoComplete(url: String, vararg objects: Any) {
                finished = true
                viewModel.saveWatchRecord(courseItemId, videoLength, true)
                finish()
            }

            override fun onPlayError(url: String, vararg objects: Any) {
                Toast.makeText(this@PlayVideoActivity, R.string.play_video_error, Toast.LENGTH_SHORT).show()
            }
        })
        viewModel.toastMsg.observe(this, EventObserver { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() })
        viewModel.watchRecord.observe(this) {
            // A video seen to its end starts again from the beginning.
            if (it.is_finish != 1 && it.watch_time in 1 until videoLength) {
                // A saved 90 with a length of 300 seeks to 90,000 ms; 0, or a time at or past the
                // length, starts from the beginning.
                evvPlayVideo.setSeekOnStart(it.watch_time * 1000L)
            }
            evvPlayVideo.startPlayLogic()
        }
        viewModel.loadWatchRecord(courseItemId)
    }

    override fun initClickListeners() {
        ivBack.setOnClickListener { finish() }
    }

    override fun onPause() {
        super.onPause()
        // Before the watch record has arrived the player is not yet playing, so nothing is saved
        // over the stored place.
        if (!finished && evvPlayVideo.currentPlayer.isInPlayingState) {
            evvPlayVideo.onVideoPause()
            // Milliseconds to whole seconds: 95,400 ms is saved as 95.
            viewModel.saveWatchRecord(courseItemId, evvPlayVideo.currentPositionWhenPlaying / 1000, false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (evvPlayVideo.currentState == GSYVideoView.CURRENT_STATE_PAUSE) evvPlayVideo.onVideoResume(false)
    }

    override fun onDestroy() {
        evvPlayVideo.release()
        super.onDestroy()
    }
}
