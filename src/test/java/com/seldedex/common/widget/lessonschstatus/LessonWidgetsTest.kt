/*
 * Covers the lesson widgets. LessonSchStatusView moves from countdown to in-class as real time
 * passes. DefaultStatusFormatter formats the countdown text. StuLessonStatusCalculator maps the
 * server's class status to a lesson status. LessonActionTextView is activated according to its
 * action, the lesson status and the replay status. The status view compares against the wall clock
 * through LocalDateTime.now, so its test sleeps real time and then drains the looper.
 */
package com.seldedex.common.widget.lessonschstatus

import com.seldedex.common.widget.lessonaction.LessonAction
import com.seldedex.common.widget.lessonaction.LessonActionTextView
import com.seldedex.common.widget.lessonaction.ReplayStatus
import com.seldedex.common.widget.lessonaction.StuLessonStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class LessonWidgetsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theStatusLabelCountsDownAndMovesOnAsTimePasses() {
        val view = LessonSchStatusView(context)
        val now = LocalDateTime.now()
        // A start two seconds ahead and an end an hour later put the view in COUNT_DOWN, with a
        // label that begins with the countdown prefix.
        view.setLessonTime(now.plusSeconds(2), now.plusHours(1))
        assertEquals(StuLessonStatus.COUNT_DOWN, view.status)
        assertTrue(view.text.startsWith("距离上课还有"))
        // The view checks against the real clock, so the thread must really sleep past the start.
        // Idling the main looper for 3 s then runs the pending update, which now sees the lesson
        // as running.
        Thread.sleep(2100)
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(StuLessonStatus.IN_CLASS, view.status)
        assertEquals("开课中", view.text.toString())

        // Each new setLessonTime call re-evaluates at once: a start two hours ahead gives the
        // waiting label, and a window wholly in the past gives the ended label.
        view.setLessonTime(now.plusHours(2), now.plusHours(3))
        assertEquals("等待开课", view.text.toString())
        view.setLessonTime(now.minusHours(2), now.minusHours(1))
        assertEquals("已结束", view.text.toString())
    }

    @Test
    fun theCountDownReadsMinutesAndSeconds() {
        val formatter = DefaultStatusFormatter()
        // 125 s reads as 02:05, minutes and seconds each padded to two digits. A zero duration
        // gives an empty string, for COUNT_DOWN and for WAITING alike.
        assertEquals("02:05后开始上课", formatter.format(null, StuLessonStatus.COUNT_DOWN, Duration.ofSeconds(125)))
        assertEquals("", formatter.format(null, StuLessonStatus.COUNT_DOWN, Duration.ZERO))
        assertEquals("", formatter.format(null, StuLessonStatus.WAITING, Duration.ZERO))
    }

    @Test
    fun theServersClassStatusDecidesTheLessonStatus() {
        val t = LocalDateTime.now()
        // All four calls use the same start and end time, so only the status argument differs. The
        // three ClassSchStatus values map to their matching states, while 0 yields COUNT_DOWN.
        assertEquals(StuLessonStatus.ENDED, StuLessonStatusCalculator.calculate(t, t, ClassSchStatus.FINISHED.status))
        assertEquals(StuLessonStatus.IN_CLASS, StuLessonStatusCalculator.calculate(t, t, ClassSchStatus.IN_CLASS.status))
        assertEquals(StuLessonStatus.WAITING, StuLessonStatusCalculator.calculate(t, t, ClassSchStatus.WAITING.status))
        assertEquals(StuLessonStatus.COUNT_DOWN, StuLessonStatusCalculator.calculate(t, t, 0))
    }

    @Test
    fun theActionIsLitOnlyWhenItCanBeTaken() {
        val view = LessonActionTextView(context)
        // With the LIVE action the view is activated in COUNT_DOWN but not in WAITING. Switching
        // to REPLAY deactivates it until the replay status is set to CAN_REPLAY.
        view.setLessonAction(LessonAction.LIVE)
        assertEquals("进入直播", view.text.toString())
        view.setLessonStatus(StuLessonStatus.WAITING)
        assertFalse(view.isActivated)
        view.setLessonStatus(StuLessonStatus.COUNT_DOWN)
        assertTrue(view.isActivated)
        view.setLessonAction(LessonAction.REPLAY)
        assertFalse(view.isActivated)
        view.setReplayStatus(ReplayStatus.CAN_REPLAY.status)
        assertTrue(view.isActivated)
    }
}
