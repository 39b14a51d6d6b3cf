/*
 * Tests the course tab of the main screen, whose fragment "tab1" holds two child
 * CourseListFragment pages tagged "f0" (learned) and "f1" (unlearned). Each test instance sets up
 * the backend, logs in and builds MainActivity in field initializers, in that order, so the
 * activity starts logged in. fragment waits until a page is in the child manager and has a view;
 * titles waits for the row count and then reads each row's tvTitle, leaving out rows that have
 * none. The tests check titles and opened ids, paging that stops at an empty page, and taps made
 * while a page reloads.
 */
package com.seldedex.sunflower.ui.main.course

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.sunflower.R
import com.seldedex.sunflower.logIn
import com.seldedex.sunflower.ui.course.detail.CourseDetailActivity
import com.seldedex.sunflower.ui.main.MainActivity
import com.seldedex.sunflower.useBackend
import com.seldedex.sunflower.waitFor
import com.seldedex.sunflower.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainCourseFragmentTest {

    private val backend = useBackend().also { logIn(it) }
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun fragment(index: Int): CourseListFragment {
        val course = activity.supportFragmentManager.findFragmentByTag("tab1")!!
        // A fragment can be in the manager before its view is made, so only one with a view is
        // returned.
        return waitFor { course.childFragmentManager.findFragmentByTag("f$index")?.takeIf { it.view != null } } as CourseListFragment
    }

    private fun page(index: Int): RecyclerView = fragment(index).requireView().findViewById(R.id.rvCourse)

    private fun RecyclerView.titles(count: Int): List<String> {
        waitUntil { adapter!!.itemCount == count }
        // mapNotNull drops rows without a tvTitle, such as the date rows: four rows here give two
        // titles.
        return (0 until count).mapNotNull { waitFor { findViewHolderForAdapterPosition(it) }.itemView.findViewById<TextView>(R.id.tvTitle)?.text?.toString() }
    }

    @Test
    fun theLearnedAndUnlearnedPagesListTheirCoursesUnderDatesAndATapOpensTheCourse() {
        activity.findViewById<View>(R.id.flTabCourse).performClick()
        val learned = page(0)
        assertEquals(listOf("第一课 认识色彩", "纸盘小动物"), learned.titles(4))
        // Row 1 opens the course detail with course item "401" and schedule "601".
        waitFor { learned.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        val detail = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(CourseDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("401", detail.getStringExtra("course_item_id"))
        assertEquals("601", detail.getStringExtra("class_schedule_id"))

        activity.findViewById<View>(R.id.tvUnLearned).performClick()
        assertEquals(listOf("第二课 线条的魔法", "第三课 我的小花园"), page(1).titles(4))
    }

    @Test
    fun theEndOfTheListAsksForOneMorePageAndStopsWhenItIsEmpty() {
        activity.findViewById<View>(R.id.flTabCourse).performClick()
        val learned = page(0)
        learned.titles(4)
        // A lambda, so each call counts the schedule-list requests made so far.
        val schedule = { backend.calls().count { it == "student/course/get-student-schedule-list" } }
        // Reaching the last row asks for a second page, which makes the second schedule call.
        learned.scrollToPosition(3)
        waitUntil { schedule() == 2 }
        // The second page was empty, so scrolling to the end again must not ask a third time, and
        // the list keeps its four rows.
        learned.scrollToPosition(3)
        learned.scrollBy(0, 10)
        Thread.sleep(200)
        waitFor { learned.adapter }
        assertEquals(2, schedule())
        assertEquals(4, learned.adapter!!.itemCount)
    }

    @Test
    fun aCourseTappedWhileItsPageReloadsOpensThatCourse() {
        activity.findViewById<View>(R.id.flTabCourse).performClick()
        // Each pair is a page index and the course item id that row 1 of that page carries.
        for ((index, courseItemId) in listOf(0 to "401", 1 to "402")) {
            if (index == 1) activity.findViewById<View>(R.id.tvUnLearned).performClick()
            val list = page(index)
            list.titles(4)
            // The stand-in answers nothing while the test holds it, so the reload stays on its way.
            synchronized(backend) {
                // The reload starts while the backend is held, and row 1 is tapped before its
                // answer comes, so the intent must carry the course the row showed then.
                fragment(index).load()
                Thread.sleep(300)
                waitFor { list.findViewHolderForAdapterPosition(1) }.itemView.performClick()
            }
            val detail = waitFor { shadowOf(activity).nextStartedActivity }
            assertEquals(courseItemId, detail.getStringExtra("course_item_id"))
        }
    }
}
