/*
 * Measures the pixel width that AudioBarUtils.setWidthByAudioTime gives a fresh view on a phone
 * configuration and on a tablet configuration. The view's layout params start at wrap content
 * (-2).
 */
package com.seldedex.common.utils

import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AudioBarUtilsTest {

    private fun widthFor(seconds: Int): Int {
        val bar = View(RuntimeEnvironment.getApplication())
        bar.layoutParams = ViewGroup.LayoutParams(-2, -2)
        AudioBarUtils.setWidthByAudioTime(bar, seconds)
        return bar.layoutParams.width
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aPhonesBarGrowsFrom59To159dpOverTenToSixtySeconds() {
        // At xhdpi one dp is two pixels, so 10 s gives 59 dp, 35 s gives 109 dp and 60 s gives 159
        // dp. These three points lie on a line rising 2 dp a second. Past 60 s the width is left
        // at -2.
        assertEquals(118, widthFor(10))
        assertEquals(218, widthFor(35))
        assertEquals(318, widthFor(60))
        assertEquals(-2, widthFor(61))
    }

    @Test
    @Config(qualifiers = "sw720dp-w720dp-h1280dp-mdpi")
    fun aTabletsBarIsWider() {
        // At mdpi pixels equal dp, so the tablet bar runs from 71 dp at 10 s to 204 dp at 60 s.
        assertEquals(71, widthFor(10))
        assertEquals(204, widthFor(60))
    }
}
