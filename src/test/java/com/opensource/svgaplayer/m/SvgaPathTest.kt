/*
 * Checks that SVGAPathEntity starts H and V segments from the current point: H30 keeps y at 20,
 * and V60 keeps x at 40.
 */
package com.opensource.svgaplayer.m

import android.graphics.Path
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SvgaPathTest {

    @Test
    fun horizontalAndVerticalLinesKeepTheCurrentPoint() {
        val path = Path()
        SVGAPathEntity("M10 20H30L40 50V60").buildPath(path)

        // approximate returns fraction, x, y triples. Each triple is cut down to its point and
        // repeated points are dropped, leaving one point per vertex.
        val points = path.approximate(0.5f).toList().chunked(3).map { it[1] to it[2] }.distinct()
        assertEquals(listOf(10f to 20f, 30f to 20f, 40f to 50f, 40f to 60f), points)
    }
}
