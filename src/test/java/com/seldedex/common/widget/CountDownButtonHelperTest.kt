/*
 * Checks that CountDownButtonHelper disables a TextView, shows a label that counts down each
 * second, and then restores the button; it also checks that stop() cancels both the ticks and the
 * finish callback. Time moves only when the test idles the shadowed main looper, so each
 * one-second idleFor stands for one tick.
 */
package com.seldedex.common.widget

import android.os.Looper
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.seldedex.sunflower.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CountDownButtonHelperTest {

    @Test
    fun theButtonCountsDownEachSecondThenComesBack() {
        val context = RuntimeEnvironment.getApplication()
        val button = TextView(context).apply { text = "获取验证码" }
        var finished = 0
        // With a total of 3 and a step of 1, the label reads 3s right after start, then 2s and 1s
        // after each simulated second, and goes back to the given default text on the third
        // second.
        val helper = CountDownButtonHelper(button, "获取验证码", 3, 1)
        helper.setOnFinishListener { finished++ }

        helper.start()
        // idle() runs the work that start posted without moving the clock, so the first label and
        // the disabled state are checked before any second has passed.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(button.isEnabled)
        assertEquals(context.getColor(R.color.white_light), button.currentTextColor)
        assertEquals("倒计时3s", button.text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("倒计时2s", button.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("倒计时1s", button.text.toString())

        // The third second ends the countdown: the default text comes back, the button is enabled
        // again, and the finish listener has run exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("获取验证码", button.text.toString())
        assertTrue(button.isEnabled)
        assertEquals(1, finished)
    }

    @Test
    fun aStoppedCountdownNeitherTicksNorFinishes() {
        val context = RuntimeEnvironment.getApplication()
        val button = TextView(context)
        var finished = 0
        val helper = CountDownButtonHelper(button, "获取验证码", 3, 1)
        helper.setOnFinishListener { finished++ }

        helper.start()
        shadowOf(Looper.getMainLooper()).idle()
        // Stopping after the first label is shown must freeze everything: five seconds of looper
        // time later the label still reads 3s, the button stays disabled, and finished stays zero.
        helper.stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals("倒计时3s", button.text.toString())
        assertFalse(button.isEnabled)
        assertEquals(0, finished)
    }
}
