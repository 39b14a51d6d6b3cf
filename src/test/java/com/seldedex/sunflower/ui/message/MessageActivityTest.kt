/*
 * Tests the message list: each test instance sets up the backend, logs in and builds
 * MessageActivity, then keeps its list. open taps one row and returns the intent that the tap
 * started. The four messages lead to four different screens: a web page, a practice, a course and
 * a work, each with the ids that its intent must carry. A second test asks for another page
 * through MessageViewModel and checks that an empty page ends the paging without adding rows.
 */
package com.seldedex.sunflower.ui.message

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.sunflower.R
import com.seldedex.sunflower.logIn
import com.seldedex.sunflower.ui.course.detail.CourseDetailActivity
import com.seldedex.sunflower.ui.course.practice.PracticeDetailActivity
import com.seldedex.sunflower.ui.homework.detail.HomeworkDetailActivity
import com.seldedex.sunflower.ui.message.vm.MessageViewModel
import com.seldedex.sunflower.ui.web.WebActivity
import com.seldedex.sunflower.useBackend
import com.seldedex.sunflower.waitFor
import com.seldedex.sunflower.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageActivityTest {

    private val backend = useBackend().also { logIn(it) }
    private val activity = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
    private val messages = activity.findViewById<RecyclerView>(R.id.rvMessage)

    /**
     * Waits for the row to be laid out, taps it and waits for the started intent, which it
     * consumes so the next call sees only its own.
     */
    private fun open(position: Int): Intent {
        waitFor { messages.findViewHolderForAdapterPosition(position) }.itemView.performClick()
        return waitFor { shadowOf(activity).nextStartedActivity }
    }

    @Test
    fun eachMessageOpensItsWebPageWorkPracticeOrCourse() {
        // The backend's data gives four messages on the first page.
        waitUntil { messages.adapter!!.itemCount == 4 }
        val web = open(0)
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals(backend.url() + "h5/summer-camp", web.getStringExtra("url"))
        val practice = open(1)
        assertEquals(PracticeDetailActivity::class.java.name, practice.component!!.className)
        assertEquals("702", practice.getStringExtra("homeworkId"))
        val course = open(2)
        assertEquals(CourseDetailActivity::class.java.name, course.component!!.className)
        assertEquals("402", course.getStringExtra("course_item_id"))
        assertEquals("602", course.getStringExtra("class_schedule_id"))
        val work = open(3)
        assertEquals(HomeworkDetailActivity::class.java.name, work.component!!.className)
        // getIntExtra gives 0 when the extra is missing, so 0 would show that no id was passed.
        assertEquals(5001, work.getIntExtra("homework_reply_id", 0))
    }

    @Test
    fun pagingStopsAtTheFirstEmptyPage() {
        waitUntil { messages.adapter!!.itemCount == 4 }
        val viewModel = ViewModelProvider(activity).get(MessageViewModel::class.java)
        // The next page the backend gives is empty.
        viewModel.loadMessageListMore()
        // Waits until noMoreData has a value, that is, until the empty page has been handled.
        waitFor { viewModel.noMoreData.value }
        // Nothing was put in for insertion, and the list keeps its four rows.
        assertNull(viewModel.insertDataList.value)
        assertEquals(4, messages.adapter!!.itemCount)
    }
}
