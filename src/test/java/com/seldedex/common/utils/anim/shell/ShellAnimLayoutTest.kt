/*
 * Runs ShellAnimLayout.show on a page whose count text starts at 5 and advances time with the main
 * looper's idleFor. Each test counts onEnd calls and records where each shell ImageView was when
 * the layout removed it. It also checks that the layout has left the view tree once a run ends, is
 * cut short or is refused.
 */
package com.seldedex.common.utils.anim.shell

import android.app.Activity
import android.graphics.PointF
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShellAnimLayoutTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val page = FrameLayout(activity).also {
        it.addView(TextView(activity).apply { tag = "tvTotalShellCount"; text = "5" })
        activity.setContentView(it)
    }
    private val layout = ShellAnimLayout(activity)
    private val landed = mutableListOf<PointF>()
    private var ends = 0

    init {
        // A removed ImageView is taken as a shell that has finished, and its position is recorded
        // at that moment.
        layout.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {}
            override fun onChildViewRemoved(parent: View, child: View) {
                if (child is ImageView) landed += PointF(child.x, child.y)
            }
        })
    }

    /**
     * Shells fly from the rect at 100,300 to the 60 px target at 40,40. With 3 as the first
     * argument, three shells land and the count rises by 3.
     */
    private fun show(frames: IntArray?) = layout.show(
        3, 10, Rect(100, 300, 200, 400), null, Rect(40, 40, 100, 100), page, frames, false,
        object : ShellAnimLayout.AnimCallback {
            override fun onStart() {}
            override fun onEnd() { ends++ }
        })

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun eachShellLandsOnTheTargetAndTheCountGoesUp() {
        show(null)
        // The count is read from the view tagged tvTotalShellCount inside the overlay tagged
        // shellOverlay.
        val count = page.findViewWithTag<View>("shellOverlay").findViewWithTag<TextView>("tvTotalShellCount")
        idle(5000)

        assertEquals(1, ends)
        // 5 + 3 shells = 8.
        assertEquals("8", count.text.toString())
        assertEquals(3, landed.size)
        // 6 dp plus 45% of the 60 px target to the right of its left edge, 45% of it down.
        for (point in landed) {
            assertEquals(73f, point.x, 0.5f)
            assertEquals(67f, point.y, 0.5f)
        }
        assertNull(layout.parent)
    }

    @Test
    fun aShowJustAfterTheEndWaitsForTheLayerToLeave() {
        show(null)
        // 2300 ms is enough for a plain run to end.
        idle(2300)
        assertEquals(1, ends)
        show(null)
        idle(500)
        // 500 ms after the second show the layout is still detached, and only one more end follows
        // the last two shows.
        assertNull(layout.parent)
        show(null)
        idle(5000)
        assertEquals(2, ends)
    }

    @Test
    fun aRunCutShortByThePagesRemovalLetsTheNextOneRun() {
        show(null)
        idle(900)
        // Replacing the content removes the page, and the layout with it, mid-flight; that run
        // never calls onEnd.
        activity.setContentView(FrameLayout(activity))
        idle(100)
        assertNull(layout.parent)
        activity.setContentView(page)
        show(null)
        idle(5000)
        assertEquals(1, ends)
    }

    @Test
    fun frameOffsetsLengthenTheFlight() {
        // A 25 in the fourth entry pushes the end past 2500 ms, while a plain run ends within 2300
        // ms.
        show(intArrayOf(0, 0, 0, 25, 0, 0))
        idle(2500)
        assertEquals(0, ends)
        idle(1500)
        assertEquals(1, ends)
    }

    @Test
    fun aFrameArrayMustHoldEveryPhase() {
        try {
            show(intArrayOf(1, 2, 3))
            throw AssertionError("accepted a short frame array")
        } catch (expected: IllegalArgumentException) {
        }
        // The short array is refused before any shell is added or the layout is attached.
        assertTrue(landed.isEmpty())
        assertNull(layout.parent)
    }
}
