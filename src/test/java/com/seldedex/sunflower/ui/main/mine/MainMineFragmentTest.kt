/*
 * Tests the mine tab: after it opens, the test waits for the student's name and counts to load,
 * checks the student's details and the three counts from the backend data, then taps each view
 * listed in MainMineFragment.SCREENS and checks that the paired activity is started. The backend
 * is set up and logged in from init, so this happens for each test instance.
 */
package com.seldedex.sunflower.ui.main.mine

import android.view.View
import android.widget.TextView
import com.seldedex.sunflower.R
import com.seldedex.sunflower.logIn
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
class MainMineFragmentTest {

    init {
        useBackend().also { logIn(it) }
    }

    @Test
    fun theMineTabShowsTheStudentAndTheirCountsAndLeadsToEachScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.flTabMine).performClick()
        val text = { id: Int -> activity.findViewById<TextView>(id).text.toString() }
        // Waits for the punch count as well as the name, so the counts are filled before they are
        // compared.
        waitUntil { text(R.id.tvName) == "王小葵" && text(R.id.tvPunchCount).isNotEmpty() }
        assertEquals("女 2014-09-01", text(R.id.tvStudentInfo))
        assertEquals("2", text(R.id.tvCourseCount))
        assertEquals("2", text(R.id.tvHomeworkCount))
        assertEquals("3", text(R.id.tvPunchCount))

        // Each SCREENS entry pairs a view id with an activity class; the class name must match the
        // started intent's component.
        MainMineFragment.SCREENS.forEach { (id, screen) ->
            activity.findViewById<View>(id).performClick()
            assertEquals(screen.name, waitFor { shadowOf(activity).nextStartedActivity }.component!!.className)
        }
    }
}
