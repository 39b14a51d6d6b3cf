/*
 * Calls RecyclerStepView.onDraw on a canvas that counts circles and bitmaps instead of drawing
 * them. stepView builds a list of five 100 x 100 px rows and lays it out at a fixed size. The
 * horizontal case checks that steps at one height get one circle each and no dots between them.
 * The vertical case checks that a checked index whose row is not laid out gets no bitmap.
 */
package com.seldedex.common.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecyclerStepViewTest {

    private val context = RuntimeEnvironment.getApplication()

    /** Counts what the step line draws; a line that never ends stops the test instead of hanging it. */
    private class CountingCanvas : Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
        // The 400 x 400 bitmap only gives the canvas a backing; the overrides below count calls
        // and draw nothing.
        var circles = 0
        var bitmaps = 0

        override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
            // The limit of 1000 turns an endless run of dots into a test failure. The horizontal
            // test expects exactly one circle per child, far below this limit.
            if (++circles > 1000) throw AssertionError("the dots between two steps never end")
        }

        override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) {
            bitmaps++
        }
    }

    /** Five rows of 100 x 100 px in a list of the given size. */
    private fun stepView(orientation: Int, width: Int, height: Int): RecyclerStepView {
        // The adapter has five rows, each fixed at 100 x 100 px, so how many rows become children
        // depends only on the list size given.
        val view = RecyclerStepView(context)
        view.layoutManager = LinearLayoutManager(context, orientation, false)
        view.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(100, 100) }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

            override fun getItemCount() = 5
        }
        // EXACTLY specs plus layout make the RecyclerView create only the rows that fit. A list
        // 250 px high gives rows 0 to 2, with row 2 only partly inside.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        return view
    }

    @Test
    fun stepsAtTheSameHeightAreDrawnWithoutDotsBetweenThem() {
        val view = stepView(RecyclerView.HORIZONTAL, 300, 100)
        val canvas = CountingCanvas()

        // onDraw is called directly, so only the step line's own drawing is counted and the
        // children's drawing is left out.
        view.onDraw(canvas)

        assertTrue(view.childCount > 1)
        // Every row is 100 px high in a list 100 px tall, so all step centres share one height.
        // Exactly one circle per child means nothing was drawn between the steps.
        assertEquals(view.childCount, canvas.circles)
    }

    @Test
    fun aCheckedItemScrolledOutOfViewIsSkipped() {
        val view = stepView(RecyclerView.VERTICAL, 300, 250)
        view.setCheckedBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))
        // Index 4 lies past the three laid-out rows (0 to 2), so only index 0 can get the checked
        // bitmap, which gives exactly one drawBitmap call.
        view.setCheckedIdx(listOf(0, 4))
        val canvas = CountingCanvas()

        view.onDraw(canvas)

        assertEquals(3, view.childCount)
        assertEquals(1, canvas.bitmaps)
    }
}
