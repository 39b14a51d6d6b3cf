/*
 * Tests for the practice pages, from homework detail through the mark page, its success screen and
 * the all-practice list. Every test instance logs in against its own backend. The helper practice
 * builds the detail page, and loaded waits until its title is filled. RecyclerView.item polls
 * until a row is bound, and next takes the most recently started intent, checks its target class
 * and builds that activity. The long mark test runs in strict order: text, picture, recording
 * (with a fake audio source it must remove later), submit, and then a reopened list that must show
 * the new entry.
 */
package com.seldedex.sunflower.ui.course.practice

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.sunflower.R
import com.seldedex.sunflower.host.Backend
import com.seldedex.sunflower.logIn
import com.seldedex.sunflower.ui.course.allpractice.AllPracticeActivity
import com.seldedex.sunflower.ui.course.mark.MarkActivity
import com.seldedex.sunflower.ui.course.marksuccess.MarkSucActivity
import com.seldedex.sunflower.ui.dialog.EditMarkInfoDialog
import com.seldedex.sunflower.ui.homework.detail.HomeworkDetailActivity
import com.seldedex.sunflower.useBackend
import com.seldedex.sunflower.waitFor
import com.seldedex.sunflower.waitUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PracticeTest {

    private val backend: Backend = useBackend().also { logIn(it) }

    /**
     * An Int id goes in as an Int extra and anything else as its string form. The first test
     * passes 701 and the others pass "701", so both extra types are covered.
     */
    private fun practice(homeworkId: Any): PracticeDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PracticeDetailActivity::class.java)
        if (homeworkId is Int) intent.putExtra("homeworkId", homeworkId) else intent.putExtra("homeworkId", homeworkId.toString())
        return Robolectric.buildActivity(PracticeDetailActivity::class.java, intent).setup().get()
    }

    /**
     * A non-empty title is the sign that the homework load has finished, which the navigation
     * tests need before they tap anything.
     */
    private fun loaded() = practice("701").also { page -> waitUntil { page.text(R.id.tvPracticeTitle).isNotEmpty() } }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * A holder exists only once the row is laid out and bound, so the method polls and then looks
     * it up again for the return value.
     */
    private fun RecyclerView.item(position: Int): View {
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * nextStartedActivity consumes the intent it returns, so each call moves to the next start.
     * Asserting the class first means a wrong target fails clearly instead of failing inside
     * setup.
     */
    private fun <T : Activity> Activity.next(type: Class<T>): T {
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun practiceShowsTheHomeworkItsEntriesAndCountAndDeletesAnEntry() {
        val activity = practice(701)
        // The count text changes only after the entries load, so waiting on it also guards the
        // list reads below.
        waitUntil { activity.text(R.id.tvMarkCount) == "已打卡 2 次" }
        assertEquals("用三原色画一幅画", activity.text(R.id.tvPracticeTitle))
        val list = activity.findViewById<RecyclerView>(R.id.rvMarkList)
        assertEquals("又画了一朵花", list.item(0).findViewById<TextView>(R.id.tvMarkContent).text.toString())
        assertEquals("8''", list.item(1).findViewById<TextView>(R.id.tvAudioTime).text.toString())

        list.item(0).findViewById<View>(R.id.tvMarkContent).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(HomeworkDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(802, detail.getIntExtra("homework_reply_id", 0))

        // The row menu's first item deletes the entry, which brings both the count text and the
        // adapter size down from 2 to 1.
        list.item(0).findViewById<View>(R.id.ivMarkMore).performClick()
        val menu = waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        menu.listView.performItemClick(null, 0, 0)
        waitUntil { activity.text(R.id.tvMarkCount) == "已打卡 1 次" }
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun aPunchClockNeedsItsTextAndLeadsToMarkSuccess() {
        val activity = loaded()
        activity.findViewById<View>(R.id.tvGoMark).performClick()
        val mark = activity.next(MarkActivity::class.java)
        assertEquals("用三原色画一幅画", mark.text(R.id.tvMarkTitle))

        mark.findViewById<View>(R.id.tvMarkText).performClick()
        // The dialog is found by its fragment tag, and its view exists only after the fragment is
        // attached, hence the second wait.
        val dialog = waitFor { mark.supportFragmentManager.findFragmentByTag("EditMarkInfoDialog") as? EditMarkInfoDialog }
        waitUntil { dialog.view != null }
        dialog.requireView().findViewById<View>(R.id.tvConfirm).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "打卡文本不能为空" }
        // The empty-text toast leaves the dialog open, so the same view is reused for the second
        // attempt.
        dialog.requireView().findViewById<EditText>(R.id.etMarkInfo).setText("画了一只小鸟")
        Thread.sleep(600) // past the button's 500 ms guard against double taps
        dialog.requireView().findViewById<View>(R.id.tvConfirm).performClick()
        waitUntil { mark.text(R.id.tvMarkText) == "画了一只小鸟" }

        // A small file in the cache directory is returned as the picker's result through a file
        // Uri, and one thumbnail is then expected.
        val picture = File(mark.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        mark.findViewById<View>(R.id.tvPickPicture).performClick()
        // The request intent is kept so that receiveResult can answer the same request the mark
        // page made.
        val picker = shadowOf(mark).nextStartedActivityForResult
        shadowOf(mark).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitUntil { mark.findViewById<LinearLayout>(R.id.llMarkPictures).childCount == 1 }

        // The microphone gives silence in real time.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // The sleep paces reads at 44,100 samples per second: a request for 4,410 shorts takes
            // about 100 ms. Returning size reports every requested sample as read, and the buffer
            // is left untouched.
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                Thread.sleep(size * 1000L / 44100)
                return size
            }
        })
        val record = mark.findViewById<TextView>(R.id.tvMarkRecord)
        record.performClick()
        assertEquals("停止录音", record.text.toString())
        // About 600 ms of recording shows up as 1 second here and later as 1'' on the saved entry.
        Thread.sleep(600)
        record.performClick()
        assertEquals("已录音 1 秒，点击重录", record.text.toString())
        // Submitting waits until the thread named Mp3EncodeThread has ended, and the audio source
        // is cleared only after that.
        waitUntil { Thread.getAllStackTraces().keys.none { it.name == "Mp3EncodeThread" && it.isAlive } }
        ShadowAudioRecord.clearSource()

        mark.findViewById<View>(R.id.tvMarkSubmit).performClick()
        // takeIf drops started intents that have no component, so polling goes on until the
        // explicit start of the success page appears.
        val success = waitFor { shadowOf(mark).nextStartedActivity?.takeIf { it.component != null } }
        assertEquals(MarkSucActivity::class.java.name, success.component!!.className)
        val sucActivity = Robolectric.buildActivity(MarkSucActivity::class.java, success).setup().get()
        waitUntil { sucActivity.text(R.id.tvMarkSucShell) == "获得 10 个贝壳，共 10 个" }
        assertTrue(backend.calls().contains("student/score/after-checkpoint"))

        // A fresh detail page must show the new entry first, with the count raised from 2 to 3.
        val again = practice("701")
        waitUntil { again.text(R.id.tvMarkCount) == "已打卡 3 次" }
        val entry = again.findViewById<RecyclerView>(R.id.rvMarkList).item(0)
        assertEquals("画了一只小鸟", entry.findViewById<TextView>(R.id.tvMarkContent).text.toString())
        assertEquals("1''", entry.findViewById<TextView>(R.id.tvAudioTime).text.toString())
    }

    @Test
    fun allPracticeListsTheCourseItemsHomeworkAndOpensOne() {
        val activity = loaded()
        activity.findViewById<View>(R.id.tvAllPractice).performClick()
        val all = activity.next(AllPracticeActivity::class.java)
        assertEquals("课后练习", all.text(R.id.tvAllPracticeTitle))
        val list = all.findViewById<RecyclerView>(R.id.rvAllPractice)
        assertEquals("已打卡 2 次", list.item(0).findViewById<TextView>(R.id.tvPracticeItemCount).text.toString())
        list.item(0).performClick()
        val opened = shadowOf(all).nextStartedActivity
        assertEquals(PracticeDetailActivity::class.java.name, opened.component!!.className)
        // The all-practice list passes the id on as a String extra, unlike the Int form used in
        // the first test.
        assertEquals("701", opened.getStringExtra("homeworkId"))
    }
}
