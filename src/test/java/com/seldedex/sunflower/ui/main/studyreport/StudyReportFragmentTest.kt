/*
 * Tests the report tab: once the list holds three reports, the row at position 2 shows the
 * expected title, and tapping it opens WebActivity with that report's URL. The test then fetches
 * that URL from the backend over HTTP and checks that the page holds the report's title, and that
 * an unknown report id is answered with 404.
 */
package com.seldedex.sunflower.ui.main.studyreport

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.sunflower.R
import com.seldedex.sunflower.logIn
import com.seldedex.sunflower.ui.main.MainActivity
import com.seldedex.sunflower.ui.web.WebActivity
import com.seldedex.sunflower.useBackend
import com.seldedex.sunflower.waitFor
import com.seldedex.sunflower.waitUntil
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StudyReportFragmentTest {

    private val backend = useBackend().also { logIn(it) }

    @Test
    fun theReportTabListsTheReportsAndOpensOneAsItsWebPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.flTabReport).performClick()
        val reports = activity.findViewById<RecyclerView>(R.id.rvReport)
        waitUntil { reports.adapter!!.itemCount == 3 }
        // Position 2 is the third row, the last of the three.
        val row = waitFor { reports.findViewHolderForAdapterPosition(2) }.itemView
        assertEquals("第二课 线条的魔法 学习报告", row.findViewById<TextView>(R.id.tvRowTitle).text)
        row.performClick()

        val web = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        val url = web.getStringExtra("url")!!
        // The URL is the backend address plus the report page and its id, here 1103.
        assertEquals(backend.url() + "h5/study-report?id=1103", url)
        val page = URL(url).openConnection() as HttpURLConnection
        assertTrue(page.inputStream.readBytes().toString(Charsets.UTF_8).contains("第二课 线条的魔法 学习报告"))
        // responseCode reads the status without throwing, whereas inputStream throws on a 404.
        assertEquals(404, (URL(backend.url() + "h5/study-report?id=9999").openConnection() as HttpURLConnection).responseCode)
    }
}
