/*
 * Runs the small-teacher recording flow end to end against the local backend. Finishing the web
 * section yields the intent for BeTeacherActivity, a fake microphone supplies samples, and
 * recording is started and then stopped. The test waits for the MP3 encoding thread to end and
 * then submits the answer. With a section record the upload lands in the backend's small_teachers
 * list and the course shows its next sections open; with no record nothing is filed and the screen
 * stays open.
 */
package com.seldedex.sunflower.ui.course.beteacher

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.seldedex.sunflower.R
import com.seldedex.sunflower.host.Backend
import com.seldedex.sunflower.logIn
import com.seldedex.sunflower.openWebSection
import com.seldedex.sunflower.sectionStates
import com.seldedex.sunflower.useBackend
import com.seldedex.sunflower.waitFor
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BeTeacherActivityTest {

    private lateinit var backend: Backend
    /**
     * Samples handed out so far by the fake source. record waits until this reaches 22050 before
     * stopping the recording.
     */
    private var given = 0

    @Before
    fun setUp() {
        backend = useBackend()
        logIn(backend)
        // The microphone gives half a second of noise, then nothing.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                // Each read returns up to the requested size until 22050 samples have gone out.
                // After that it returns 0 and sleeps 5 ms between reads.
                val n = minOf(size, 22050 - given)
                // The formula gives values from -2000 to 1999 that depend only on the sample
                // index, so the data is the same on every run.
                for (i in 0 until n) data[offset + i] = ((given + i) * 7919 % 4000 - 2000).toShort()
                given += n
                if (n == 0) Thread.sleep(5)
                return n
            }
        })
    }

    @After
    fun tearDown() {
        // Removes the fake microphone so later tests do not read from it.
        ShadowAudioRecord.clearSource()
    }

    /** The small teacher as finishing the web section of course 402 before it opens it. */
    private fun afterTheWebSection(): Intent {
        // Clicking finish on the web section yields the intent it starts next. The test then
        // builds BeTeacherActivity from that intent itself.
        val web = openWebSection("sm-2001-422")
        web.findViewById<TextView>(R.id.tvSectionFinish).performClick()
        return waitFor { shadowOf(web).nextStartedActivity }
    }

    private fun record(intent: Intent): org.robolectric.android.controller.ActivityController<BeTeacherActivity> {
        val controller = Robolectric.buildActivity(BeTeacherActivity::class.java, intent).setup()
        val activity = controller.get()
        // The first click starts recording. Once every sample has been read, two seconds of looper
        // time pass before the second click stops it, and the filed entry later reports a time of
        // 2.
        activity.findViewById<TextView>(R.id.tvRecord).performClick()
        waitUntil { given == 22050 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<TextView>(R.id.tvRecord).performClick()
        // Submit is clicked only after no live thread named Mp3EncodeThread remains, so the
        // encoder has finished with the MP3 file before the submit click.
        waitUntil { Thread.getAllStackTraces().keys.none { it.name == "Mp3EncodeThread" && it.isAlive } }
        activity.findViewById<TextView>(R.id.tvSubmit).performClick()
        return controller
    }

    @Test
    fun theRecordedAnswerIsUploadedAndFiledUnderTheSection() {
        val activity = record(afterTheWebSection()).get()
        assertEquals("说一说波浪线像什么\n教大家画一条波浪线", activity.findViewById<TextView>(R.id.tvQuestion).text.toString())
        waitUntil { activity.isFinishing }
        // single() requires exactly one entry. It is filed under the record of the following
        // section, 424, not of the web section, 422.
        val entry = backend.list("small_teachers").single().asJsonObject
        assertEquals("sm-2001-424", entry["student_module_id"].asString)
        assertEquals("2", entry["time"].asString)
        // The local file name is built from the record id with its dashes replaced by underscores.
        // The uploaded attachment, fetched from its URL, must match this file byte for byte.
        val mp3 = File(StorageUtils.instance.getRootPath(), "recorder/be_teacher_sm_2001_424.mp3")
        assertArrayEquals(mp3.readBytes(), URL(entry["attachment"].asString).readBytes())

        // The section is finished, and the interactive video after it is open.
        assertEquals(listOf("已完成", "去学习"), sectionStates("402", 5, 6))
    }

    @Test
    fun anAnswerWithNoSectionRecordIsNotFiled() {
        // An empty intent carries no section record. The add-small-teacher call is still made, but
        // the activity does not finish and the backend stores nothing.
        val activity = record(Intent()).get()
        waitUntil { backend.calls().contains("student/course/add-small-teacher") }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertEquals(0, backend.list("small_teachers").size())
    }
}
