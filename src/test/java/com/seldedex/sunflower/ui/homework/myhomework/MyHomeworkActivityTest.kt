/*
 * A test for the list of commented works. It checks that a tapped row opens its work and that
 * nothing opens by itself after the activity is recreated. The helper row waits until the adapter
 * holds exactly 2 rows and then until the wanted row is bound. Holding the backend's monitor keeps
 * the list reload after recreate from being answered until the block ends.
 */
package com.seldedex.sunflower.ui.homework.myhomework

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.sunflower.R
import com.seldedex.sunflower.logIn
import com.seldedex.sunflower.ui.homework.detail.HomeworkDetailActivity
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
class MyHomeworkActivityTest {

    private val backend = useBackend().also { logIn(it) }

    private fun MyHomeworkActivity.row(position: Int): View {
        val works = findViewById<RecyclerView>(R.id.rvHomework)
        waitUntil { works.adapter!!.itemCount == 2 }
        return waitFor { works.findViewHolderForAdapterPosition(position) }.itemView
    }

    @Test
    fun theCommentedWorksAreListedAndEachOpensItsWorkOnlyWhenTapped() {
        val controller = Robolectric.buildActivity(MyHomeworkActivity::class.java).setup()
        val row = controller.get().row(1)
        assertEquals("做一只纸盘小猫", row.findViewById<TextView>(R.id.tvRowTitle).text)
        // The description combines the star count with the comment text, separated by a middle
        // dot.
        assertEquals("4 星 · 小猫做得很可爱", row.findViewById<TextView>(R.id.tvRowDesc).text)
        row.performClick()
        val detail = waitFor { shadowOf(controller.get()).nextStartedActivity }
        assertEquals(HomeworkDetailActivity::class.java.name, detail.component!!.className)
        // Row 1 maps to reply 5006.
        assertEquals(5006, detail.getIntExtra("homework_reply_id", 0))

        // Made again (a rotation), the page opens nothing by itself, and a row tapped while its
        // list reloads (the stand-in answers nothing while the test holds it) opens its work.
        synchronized(backend) {
            controller.recreate()
            // After recreate, the main looper is idled so that any start the new activity posts
            // would be recorded before the null check.
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(shadowOf(controller.get()).nextStartedActivity)
            Thread.sleep(300)
            // The helper still needs the 2 rows, so the tap uses the list as shown while the
            // reload is held back.
            controller.get().row(0).performClick()
        }
        // The start may come only after the block releases the backend, so it is polled outside
        // the block.
        assertEquals(5001, waitFor { shadowOf(controller.get()).nextStartedActivity }.getIntExtra("homework_reply_id", 0))
    }
}
