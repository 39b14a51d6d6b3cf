/*
 * Builds a CircleProgress from an attribute set, measures it unconstrained and reads the arcs it
 * draws from ShadowCanvas, the background arc first and the progress arc second. The attributes
 * fix a radius of 50 px, a 10 px stroke, a 2 px margin, progress 40, red progress and a blue
 * background. Only the maximum angle varies between tests.
 */
package com.seldedex.common.widget

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.view.View
import com.seldedex.sunflower.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCanvas

@RunWith(RobolectricTestRunner::class)
class CircleProgressTest {

    private fun ring(maxAngle: String): CircleProgress {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.cp_radius, "50px")
            .addAttribute(R.attr.cp_strokeWidth, "10px")
            .addAttribute(R.attr.cp_progress_to_bg_margin, "2px")
            .addAttribute(R.attr.cp_progress, "40")
            .addAttribute(R.attr.cp_progress_color, "#FFFF0000")
            .addAttribute(R.attr.cp_progress_bg_color, "#FF0000FF")
            .addAttribute(R.attr.cp_max_angle, maxAngle)
            .build()
        return CircleProgress(activity, attrs).also {
            // An UNSPECIFIED spec lets the view choose its own size from its radius and arc.
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            it.measure(spec, spec)
            it.layout(0, 0, it.measuredWidth, it.measuredHeight)
        }
    }

    /** The background arc, then the progress arc. */
    private fun draw(view: CircleProgress): List<ShadowCanvas.ArcPaintHistoryEvent> {
        val canvas = Canvas()
        view.draw(canvas)
        val shadow = Shadow.extract<ShadowCanvas>(canvas)
        return (0 until shadow.arcPaintHistoryCount).map { shadow.getDrawnArc(it) }
    }

    @Test
    fun aFullRingStartsAtTheTopAndSweepsTheProgressShare() {
        val view = ring("360")
        assertEquals(100, view.measuredWidth)
        assertEquals(100, view.measuredHeight)

        var (bg, progress) = draw(view)
        // The oval is centred at 50,50 with a radius of 43.
        assertEquals(RectF(7f, 7f, 93f, 93f), bg.oval)
        assertEquals(-90f, bg.startAngle)
        assertEquals(360f, bg.sweepAngle)
        assertEquals(Color.BLUE, bg.paint.color)
        assertEquals(10f, bg.paint.strokeWidth)
        assertEquals(Color.RED, progress.paint.color)
        // The progress stroke is 10 minus a 2 px margin on each side, which gives 6.
        assertEquals(6f, progress.paint.strokeWidth)
        // 40% of 360° is 144°. Below, 25 gives 90°, and 150 is capped at the full 360°.
        assertEquals(144f, progress.sweepAngle, 0.01f)

        view.setProgress(25)
        progress = draw(view)[1]
        assertEquals(90f, progress.sweepAngle, 0.01f)
        view.setProgress(150)
        progress = draw(view)[1]
        assertEquals(360f, progress.sweepAngle, 0.01f)
    }

    @Test
    fun aPartialRingLeavesItsGapAtTheBottomAndIsOnlyAsTallAsItsArc() {
        val view = ring("270")
        // 50 + sin(45°) * 50 + 10.
        assertEquals(95, view.measuredHeight)

        view.setMax(10)
        view.setProgress(5)
        val (bg, progress) = draw(view)
        // The 90° gap is centred on the bottom at 90°, so the arc starts at 90 + 45 = 135°.
        assertEquals(135f, bg.startAngle)
        assertEquals(270f, bg.sweepAngle)
        assertEquals(135f, progress.startAngle)
        // 5 of a max of 10 is half of 270°, which is 135°.
        assertEquals(135f, progress.sweepAngle, 0.01f)
    }
}
