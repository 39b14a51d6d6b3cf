/*
 * Plays an interactive video section with Robolectric's fake media player, against the local
 * backend. Each test opens InteractiveVideoActivity with a 45 s video holding one question at 20
 * s, waits until playback pauses on the question, and answers it. A right answer shows a shell
 * reward, then playback resumes until the section finishes. A wrong answer shows the false icon
 * and playback resumes. With no student record, the server's refusal is shown as a toast, no
 * dialog appears, and playback resumes.
 */
package com.seldedex.sunflower.ui.course.interactivevideo

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.seldedex.common.entity.CourseSectionModel
import com.seldedex.common.entity.PlayVideoSectionItemModel
import com.seldedex.common.entity.VideoQuestion
import com.seldedex.player.InteractiveVideoView
import com.seldedex.player.widget.SeekBarAnchorPointView
import com.seldedex.sunflower.R
import com.seldedex.sunflower.host.Backend
import com.seldedex.sunflower.logIn
import com.seldedex.sunflower.useBackend
import com.seldedex.sunflower.waitFor
import com.seldedex.sunflower.waitUntil
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class InteractiveVideoActivityTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = useBackend()
        logIn(backend)
        // Every media source reports a duration of 45_000 ms with no preparation delay, matching
        // the length of 45 in the model. tearDown resets this static state.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(45_000, 0) }
    }

    @After
    fun tearDown() {
        ShadowMediaPlayer.resetStaticState()
    }

    private fun open(moduleRemoteId: String?): InteractiveVideoActivity {
        // The model has id 443, a URL on the backend, a length of 45 and one question at second 20
        // with two options.
        val video = PlayVideoSectionItemModel(
            "443", "纸盘小猫闯关", backend.url() + "static/video-443.mp4", 45, arrayListOf(
                VideoQuestion("4431", 20, "小猫的耳朵用什么做？", listOf("纸盘", "彩纸")),
            )
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), InteractiveVideoActivity::class.java)
            .putExtra("InteractiveDataKey", video)
            .putExtra("NEXT_SECTION_LIST", ArrayList<CourseSectionModel>())
            .putExtra("CUR_ITEM_GROUP_ID", "604")
            .putExtra("CUR_ITEM_MODULE_ID", "443")
        // Passing null leaves MODULE_REMOTE_ID out entirely; the refused-answer test relies on
        // this.
        moduleRemoteId?.let { intent.putExtra("MODULE_REMOTE_ID", it) }
        return Robolectric.buildActivity(InteractiveVideoActivity::class.java, intent).setup().get()
    }

    private fun InteractiveVideoActivity.player() = findViewById<InteractiveVideoView>(R.id.ivvVideo)

    private fun InteractiveVideoActivity.waitForQuestion() {
        waitUntil { player().currentState == GSYVideoView.CURRENT_STATE_PLAYING }
        // Advances the looper in half-second steps, at most 60 of them (30 s of video time), until
        // the question panel shows.
        for (i in 0 until 60) {
            if (findViewById<View>(R.id.llQuestion).visibility == View.VISIBLE) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player().currentState)
        // The position is rounded down to whole half seconds, so 20_300 becomes 20_000 and a pause
        // just after the mark still passes.
        assertEquals(20_000, player().currentPositionWhenPlaying / 500 * 500)
        assertEquals("小猫的耳朵用什么做？", findViewById<TextView>(R.id.tvQuestionTitle).text.toString())
        // Only two options were given, so the third option view stays hidden.
        assertEquals(View.GONE, findViewById<View>(R.id.tvOption3).visibility)
    }

    private fun InteractiveVideoActivity.resultDialog() =
        waitFor { supportFragmentManager.findFragmentByTag("answer_result") as? DialogFragment }

    @Test
    fun aRightAnswerEarnsShellsAndTheFinishedSectionCloses() {
        val activity = open("sm-2001-443")
        // The anchor sits at the question time as a percentage of the length: 20 * 100 / 45, about
        // 44.4.
        assertEquals(listOf(20 * 100f / 45), activity.findViewById<SeekBarAnchorPointView>(R.id.anchor_seek_bar).anchorPointProgressList)
        activity.waitForQuestion()
        activity.findViewById<TextView>(R.id.tvOption2).performClick()
        // The result dialog is the fragment tagged answer_result, polled until it exists.
        val redPacket = activity.resultDialog()
        assertEquals("贝壳+5", redPacket.requireView().findViewById<TextView>(R.id.tvShellResult).text.toString())
        // Two seconds after the answer, playback is running again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, activity.player().currentState)
        // Another 26 s carries playback past the 45 s end (20 + 2 + 26 = 48), so the section is
        // reported finished and the activity closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26))
        waitUntil { activity.isFinishing }
        assertTrue(backend.calls().contains("student/classes/update-class-student-finish-module"))
    }

    @Test
    fun aWrongAnswerShowsSoAndTheVideoGoesOn() {
        val activity = open("sm-2001-443")
        activity.waitForQuestion()
        activity.findViewById<TextView>(R.id.tvOption1).performClick()
        val wrong = activity.resultDialog().requireView().findViewById<ImageView>(R.id.ivAnswerResult)
        // The wrong-answer icon is identified by the resource it was created from.
        assertEquals(R.drawable.ic_answer_false, shadowOf(wrong.drawable).createdFromResId)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, activity.player().currentState)
    }

    @Test
    fun anAnswerTheServerRefusesIsSaidAndTheVideoGoesOn() {
        // Without a record id the server refuses the answer. Its message shows as a toast, no
        // result dialog is added, and playback resumes.
        val activity = open(null)
        activity.waitForQuestion()
        activity.findViewById<TextView>(R.id.tvOption1).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "参数错误" }
        assertNull(activity.supportFragmentManager.findFragmentByTag("answer_result"))
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, activity.player().currentState)
    }
}
