/*
 * Opens CourseDetailActivity for courses served by the local backend after logging in, and checks
 * its section list: header rows, titles and states, and which screen each kind of section starts
 * with which extras. open waits until the adapter holds the expected number of rows. item scrolls
 * a position into view and waits for its holder, and tap clicks a row and polls for the started
 * intent. A locked section must show a toast instead of starting anything.
 */
package com.seldedex.sunflower.ui.course.detail

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.common.entity.CourseSectionModel
import com.seldedex.common.entity.PlayVideoSectionItemModel
import com.seldedex.sunflower.R
import com.seldedex.sunflower.host.Backend
import com.seldedex.sunflower.logIn
import com.seldedex.sunflower.ui.course.interactivevideo.InteractiveVideoActivity
import com.seldedex.sunflower.ui.course.practice.PracticeDetailActivity
import com.seldedex.sunflower.ui.course.web.SectionWebActivity
import com.seldedex.sunflower.ui.video.PlayVideoActivity
import com.seldedex.sunflower.ui.web.WebActivity
import com.seldedex.sunflower.useBackend
import com.seldedex.sunflower.waitFor
import com.seldedex.sunflower.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CourseDetailActivityTest {

    /**
     * The backend is reset and a token is saved before any activity opens, since the detail screen
     * loads its sections from the server.
     */
    private val backend: Backend = useBackend().also { logIn(it) }

    private fun open(courseItemId: String, count: Int): CourseDetailActivity {
        val intent = Intent().putExtra("course_item_id", courseItemId)
        val activity = Robolectric.buildActivity(CourseDetailActivity::class.java, intent).setup().get()
        // Waiting on the row count lets the asynchronous load finish: 11 rows for course 402 and 8
        // for course 404.
        waitUntil { activity.list().adapter!!.itemCount == count }
        return activity
    }

    private fun CourseDetailActivity.list(): RecyclerView = findViewById(R.id.rvSections)

    private fun CourseDetailActivity.item(position: Int): View {
        // scrollToPosition only requests a scroll. The holder appears after the next layout, which
        // runs while waitUntil idles the main looper.
        list().scrollToPosition(position)
        waitUntil { list().findViewHolderForAdapterPosition(position) != null }
        return list().findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun CourseDetailActivity.text(position: Int, id: Int) = item(position).findViewById<TextView>(id).text.toString()

    private fun CourseDetailActivity.tap(position: Int): Intent {
        item(position).performClick()
        // Returns the next started intent, polled because the click may start the activity only
        // after further work.
        return waitFor { shadowOf(this).nextStartedActivity }
    }

    @Test
    fun aCourseShowsItsSectionsAndEachKindOpensItsScreen() {
        val activity = open("402", 11)
        assertEquals("第二课 线条的魔法", activity.findViewById<TextView>(R.id.tvCourseTitle).text.toString())
        // Rows 0 and 2 are group headers whose item view is itself a TextView, while section rows
        // hold separate title and state views.
        assertEquals("课前预习", (activity.item(0) as TextView).text.toString())
        assertEquals("学习任务", (activity.item(2) as TextView).text.toString())
        assertEquals("画一画波浪线", activity.text(4, R.id.tvSectionTitle))
        assertEquals("去学习", activity.text(4, R.id.tvSectionState))
        // Row 5 is still locked while row 4, before it, is ready to learn.
        assertEquals("未解锁", activity.text(5, R.id.tvSectionState))
        assertEquals("课后作业", activity.text(8, R.id.tvSectionTitle))

        // Row 1 is the preview video. It opens PlayVideoActivity with the video URL, a length of
        // 90 and the course id.
        val preview = activity.tap(1)
        assertEquals(PlayVideoActivity::class.java.name, preview.component!!.className)
        assertTrue(preview.getStringExtra("VIDEO_PLAY_URL")!!.endsWith("static/video-402.mp4"))
        assertEquals(90, preview.getIntExtra("VIDEO_LENGTH", 0))
        assertEquals("402", preview.getStringExtra("course_item_id"))

        // Row 4 is the web section. Its intent carries the student record id, the group and module
        // ids, the interactive JSON, and the following sections 424 and 425 as NEXT_SECTION_LIST.
        val web = activity.tap(4)
        assertEquals(SectionWebActivity::class.java.name, web.component!!.className)
        assertEquals("sm-2001-422", web.getStringExtra("MODULE_REMOTE_ID"))
        assertEquals("602", web.getStringExtra("CUR_ITEM_GROUP_ID"))
        assertEquals("422", web.getStringExtra("CUR_ITEM_MODULE_ID"))
        assertTrue(web.getStringExtra("InteractiveDataKey")!!.contains("h5/section-422"))
        @Suppress("UNCHECKED_CAST")
        val next = web.getSerializableExtra("NEXT_SECTION_LIST") as ArrayList<CourseSectionModel>
        assertEquals(listOf("424", "425"), next.map { it.id })

        // Row 8, the homework, opens PracticeDetailActivity with homework id 702; row 10 opens
        // WebActivity with a URL containing id=1103.
        val practice = activity.tap(8)
        assertEquals(PracticeDetailActivity::class.java.name, practice.component!!.className)
        assertEquals("702", practice.getStringExtra("homeworkId"))

        val report = activity.tap(10)
        assertEquals(WebActivity::class.java.name, report.component!!.className)
        assertTrue(report.getStringExtra("url")!!.contains("id=1103"))
    }

    @Test
    fun anInteractiveVideoSectionOpensWithItsQuestions() {
        // In course 404, row 3 is an interactive video. Its model travels as a serializable extra
        // with one question, and its record id is passed alongside.
        val activity = open("404", 8)
        val video = activity.tap(3)
        assertEquals(InteractiveVideoActivity::class.java.name, video.component!!.className)
        val data = video.getSerializableExtra("InteractiveDataKey") as PlayVideoSectionItemModel
        assertTrue(data.url.endsWith("static/video-443.mp4"))
        assertEquals("小猫的耳朵用什么做？", data.questions.single().title)
        assertEquals("sm-2001-443", video.getStringExtra("MODULE_REMOTE_ID"))
    }

    @Test
    fun aLockedSectionStaysShutUntilThoseBeforeItAreDone() {
        val activity = open("402", 11)
        // Tapping the locked row 5 shows a toast and starts nothing, though the backend still
        // receives a set-class-student-module call.
        activity.item(5).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "请先完成前面的小节" }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue("student/classes/set-class-student-module" in backend.calls())
    }
}
