package com.seldedex.sunflower.ui.homework.myhomework

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.sunflower.R
import com.seldedex.sunflower.logIn
import com.seldedex.sunflower.ui.homework.detail.HomeworkDetailActivity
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
class MyHomeworkActivityTest {

    init {
        useBackend().also { logIn(it) }
    }

    @Test
    fun theCommentedWorksAreListedAndEachOpensItsWork() {
        val activity = Robolectric.buildActivity(MyHomeworkActivity::class.java).setup().get()
        val works = activity.findViewById<RecyclerView>(R.id.rvHomework)
        waitUntil { works.adapter!!.itemCount == 2 }
        val row = waitFor { works.findViewHolderForAdapterPosition(1) }.itemView
        assertEquals("做一只纸盘小猫", row.findViewById<TextView>(R.id.tvRowTitle).text)
        assertEquals("4 星 · 小猫做得很可爱", row.findViewById<TextView>(R.id.tvRowDesc).text)
        row.performClick()
        val detail = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(HomeworkDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(5006, detail.getIntExtra("homework_reply_id", 0))
    }
}
