/*
 * Tests for the web section screen, with a login made in the class initializer for each test
 * instance. The shared helpers openWebSection and sectionStates open a section by its module id
 * and read the section labels of a course. One test finishes a section and follows the start of
 * the next screen. The other shows that a section not yet started refuses to finish and opens
 * nothing.
 */
package com.seldedex.sunflower.ui.course.web

import android.widget.TextView
import com.seldedex.sunflower.R
import com.seldedex.sunflower.logIn
import com.seldedex.sunflower.openWebSection
import com.seldedex.sunflower.sectionStates
import com.seldedex.sunflower.ui.course.beteacher.BeTeacherActivity
import com.seldedex.sunflower.useBackend
import com.seldedex.sunflower.waitFor
import com.seldedex.sunflower.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SectionWebActivityTest {

    /**
     * The backend is not kept, because these tests check only the screens and sectionStates.
     */
    init {
        useBackend().also { logIn(it) }
    }

    @Test
    fun finishingAWebSectionFilesItAndOpensTheNextSection() {
        val activity = openWebSection("sm-2001-422")
        assertEquals("画一画波浪线", activity.findViewById<TextView>(R.id.tvBarTitle).text.toString())
        // The shadow WebView records the last URL it was asked to load, so the test checks the
        // address without any page running.
        assertEquals("http://127.0.0.1/h5/section-422", shadowOf(activity.findViewById<android.webkit.WebView>(R.id.wvSection)).lastLoadedUrl)
        activity.findViewById<TextView>(R.id.tvSectionFinish).performClick()
        // Finishing starts the next screen with its questions and the next module id ("...-424"),
        // and only after that does the page close.
        val next = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(BeTeacherActivity::class.java.name, next.component!!.className)
        assertEquals(arrayListOf("说一说波浪线像什么", "教大家画一条波浪线"), next.getStringArrayListExtra("BE_TEACHER_QUESTION_LIST"))
        assertEquals("sm-2001-424", next.getStringExtra("MODULE_REMOTE_ID"))
        waitUntil { activity.isFinishing }

        // After the finish, the labels sectionStates returns for course "402" with arguments 4 and
        // 5 read done and go-study.
        assertEquals(listOf("已完成", "去学习"), sectionStates("402", 4, 5))
    }

    @Test
    fun aSectionNotStartedCannotBeFinished() {
        val activity = openWebSection("sm-2001-999")
        activity.findViewById<TextView>(R.id.tvSectionFinish).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "请先开始本小节" }
        assertFalse(activity.isFinishing)
        // A refused finish must leave the page open and start nothing.
        assertTrue(shadowOf(activity).nextStartedActivity == null)
    }
}
