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
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(20_000, 0) }
    }

    @After
    fun tearDown() {
        ShadowMediaPlayer.resetStaticState()
    }

    private fun open(moduleRemoteId: String?): InteractiveVideoActivity {
        val video = PlayVideoSectionItemModel(
            "422", "画一画波浪线", backend.url() + "static/video-422.mp4", 20, arrayListOf(
                VideoQuestion("4221", 5, "三原色是哪三种颜色？", listOf("红黄蓝", "红绿蓝", "黑白灰")),
                VideoQuestion("4222", 12, "波浪线像什么？", listOf("一根直棍", "大海的波浪")),
            )
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), InteractiveVideoActivity::class.java)
            .putExtra("InteractiveDataKey", video)
            .putExtra("NEXT_SECTION_LIST", ArrayList<CourseSectionModel>())
            .putExtra("CUR_ITEM_GROUP_ID", "602")
            .putExtra("CUR_ITEM_MODULE_ID", "422")
        moduleRemoteId?.let { intent.putExtra("MODULE_REMOTE_ID", it) }
        return Robolectric.buildActivity(InteractiveVideoActivity::class.java, intent).setup().get()
    }

    private fun InteractiveVideoActivity.player() = findViewById<InteractiveVideoView>(R.id.ivvVideo)

    private fun InteractiveVideoActivity.waitForQuestion(title: String) {
        waitUntil { player().currentState == GSYVideoView.CURRENT_STATE_PLAYING }
        for (i in 0 until 60) {
            if (findViewById<View>(R.id.llQuestion).visibility == View.VISIBLE) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player().currentState)
        assertEquals(title, findViewById<TextView>(R.id.tvQuestionTitle).text.toString())
    }

    private fun InteractiveVideoActivity.resultDialog() =
        waitFor { supportFragmentManager.findFragmentByTag("answer_result") as? DialogFragment }

    @Test
    fun questionsStopTheVideoAndTheirResultsShow() {
        val activity = open("9001")
        assertEquals(listOf(25f, 60f), activity.findViewById<SeekBarAnchorPointView>(R.id.anchor_seek_bar).anchorPointProgressList)

        activity.waitForQuestion("三原色是哪三种颜色？")
        assertEquals("黑白灰", activity.findViewById<TextView>(R.id.tvOption3).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvOption4).visibility)
        activity.findViewById<TextView>(R.id.tvOption1).performClick()
        val redPacket = activity.resultDialog()
        assertEquals("贝壳+5", redPacket.requireView().findViewById<TextView>(R.id.tvShellResult).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, activity.player().currentState)

        activity.waitForQuestion("波浪线像什么？")
        activity.findViewById<TextView>(R.id.tvOption1).performClick()
        val wrong = activity.resultDialog().requireView().findViewById<ImageView>(R.id.ivAnswerResult)
        assertEquals(R.drawable.ic_answer_false, shadowOf(wrong.drawable).createdFromResId)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(GSYVideoView.CURRENT_STATE_AUTO_COMPLETE, activity.player().currentState)
    }

    @Test
    fun anAnswerTheServerRefusesIsSaidAndTheVideoGoesOn() {
        val activity = open(null)
        activity.waitForQuestion("三原色是哪三种颜色？")
        activity.findViewById<TextView>(R.id.tvOption1).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "参数错误" }
        assertNull(activity.supportFragmentManager.findFragmentByTag("answer_result"))
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, activity.player().currentState)
    }
}
