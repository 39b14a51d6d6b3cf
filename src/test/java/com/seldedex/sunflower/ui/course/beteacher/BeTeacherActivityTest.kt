package com.seldedex.sunflower.ui.course.beteacher

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.seldedex.sunflower.R
import com.seldedex.sunflower.host.Backend
import com.seldedex.sunflower.logIn
import com.seldedex.sunflower.useBackend
import com.seldedex.sunflower.waitUntil
import com.seldedex.util.utils.StorageUtils
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BeTeacherActivityTest {

    private lateinit var backend: Backend
    private var given = 0

    @Before
    fun setUp() {
        backend = useBackend()
        logIn(backend)
        // The microphone gives half a second of noise, then nothing.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                val n = minOf(size, 22050 - given)
                for (i in 0 until n) data[offset + i] = ((given + i) * 7919 % 4000 - 2000).toShort()
                given += n
                if (n == 0) Thread.sleep(5)
                return n
            }
        })
    }

    @After
    fun tearDown() {
        ShadowAudioRecord.clearSource()
    }

    private fun record(moduleRemoteId: String?): org.robolectric.android.controller.ActivityController<BeTeacherActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), BeTeacherActivity::class.java)
            .putExtra("BE_TEACHER_QUESTION_LIST", arrayListOf("三原色是哪三种颜色？"))
        moduleRemoteId?.let { intent.putExtra("MODULE_REMOTE_ID", it) }
        val controller = Robolectric.buildActivity(BeTeacherActivity::class.java, intent).setup()
        val activity = controller.get()
        assertEquals("三原色是哪三种颜色？", activity.findViewById<TextView>(R.id.tvQuestion).text.toString())
        activity.findViewById<TextView>(R.id.tvRecord).performClick()
        waitUntil { given == 22050 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<TextView>(R.id.tvRecord).performClick()
        waitUntil { Thread.getAllStackTraces().keys.none { it.name == "Mp3EncodeThread" && it.isAlive } }
        activity.findViewById<TextView>(R.id.tvSubmit).performClick()
        return controller
    }

    @Test
    fun theRecordedAnswerIsUploadedAndFiledUnderTheSection() {
        val activity = record("9001").get()
        waitUntil { activity.isFinishing }
        val entry = backend.list("small_teachers").single().asJsonObject
        assertEquals("9001", entry["student_module_id"].asString)
        assertEquals("2", entry["time"].asString)
        val mp3 = File(StorageUtils.instance.getRootPath(), "recorder/be_teacher_9001.mp3")
        assertArrayEquals(mp3.readBytes(), URL(entry["attachment"].asString).readBytes())
    }

    @Test
    fun anAnswerWithNoSectionRecordIsNotFiled() {
        val activity = record(null).get()
        waitUntil { backend.calls().contains("student/course/add-small-teacher") }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertEquals(0, backend.list("small_teachers").size())
    }
}
