/*
 * Tests where a course video resumes. open starts PlayVideoActivity with the video's URL on the
 * backend, a length of 60 seconds and the course id, and ShadowMediaPlayer reports every video as
 * a minute long. playerOf waits until the EmptyControlVideo is playing, and saves counts the
 * requests that store progress. The backend starts course 402 at 20 seconds, so 15 seconds of the
 * looper clock bring it to 35, which leaving saves and the next open resumes. Another 26 seconds
 * pass the end, the activity finishes and saves again, and the third open starts from 0. For an
 * unknown course, a toast shows and playback starts from 0.
 */
package com.seldedex.sunflower.ui.video

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.seldedex.player.EmptyControlVideo
import com.seldedex.sunflower.R
import com.seldedex.sunflower.host.Backend
import com.seldedex.sunflower.logIn
import com.seldedex.sunflower.useBackend
import com.seldedex.sunflower.waitFor
import com.seldedex.sunflower.waitUntil
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayVideoActivityTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = useBackend()
        logIn(backend)
        // The device's decoder finds every video a minute long.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
    }

    @After
    fun tearDown() {
        // Resets the media player shadow's static state after each test, the media info provider
        // set in setUp among it.
        ShadowMediaPlayer.resetStaticState()
    }

    private fun open(courseItemId: String) = Robolectric.buildActivity(
        PlayVideoActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity::class.java)
            .putExtra("VIDEO_PLAY_URL", backend.url() + "static/video-$courseItemId.mp4")
            .putExtra("VIDEO_LENGTH", 60)
            .putExtra("course_item_id", courseItemId)
    ).setup()

    private fun playerOf(controller: org.robolectric.android.controller.ActivityController<PlayVideoActivity>) =
        waitFor {
            controller.get().findViewById<EmptyControlVideo>(R.id.evvPlayVideo)
                .takeIf { it.currentState == GSYVideoView.CURRENT_STATE_PLAYING }
        }

    /**
     * Counts the progress-saving requests made so far.
     */
    private fun saves() = backend.calls().count { it == "student/course/update-student-schedule" }

    @Test
    fun theVideoGoesOnFromWhereItWasLeftAndItsEndIsKept() {
        val first = open("402")
        // A length of 60 seconds is shown as "01:00".
        assertEquals("01:00", first.get().findViewById<TextView>(R.id.tvVideoTime).text.toString())
        assertEquals(20_000, playerOf(first).currentPositionWhenPlaying)
        // idleFor moves the main looper's clock, so playback goes from 20 to 35 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        // Leaving the activity saves the progress once.
        first.pause().stop().destroy()
        waitUntil { saves() == 1 }

        val second = open("402")
        val player = playerOf(second)
        assertEquals(35_000, player.currentPositionWhenPlaying)
        // 35 + 26 = 61 seconds, past the 60-second end, so the activity finishes and saves a
        // second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26))
        assertTrue(second.get().isFinishing)
        waitUntil { saves() == 2 }
        second.pause().stop().destroy()

        // Seen to its end, it starts again from the beginning.
        assertEquals(0, playerOf(open("402")).currentPositionWhenPlaying)
    }

    @Test
    fun aCourseTheServerDoesNotKnowIsSaidAndPlaysFromTheStart() {
        // The server does not know course 499, so playback starts at 0 and a toast says so.
        val player = playerOf(open("499"))
        assertEquals(0, player.currentPositionWhenPlaying)
        assertEquals("课程不存在", ShadowToast.getTextOfLatestToast())
    }
}
