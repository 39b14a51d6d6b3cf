/*
 * Shows a lesson's status, taken from StuLessonStatusCalculator, as text from formatter. The view
 * reschedules itself on the main looper for the next time the status can change. Each refresh
 * cancels the pending tick, works out the status for now, formats the text, then posts the next
 * tick. Nothing shows until setLessonTime gives both times. Attaching to a window refreshes, and
 * detaching cancels the tick.
 */
package com.seldedex.common.widget.lessonschstatus

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.seldedex.common.widget.lessonaction.StuLessonStatus
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

/**
 * A lesson's state as a label: waiting, the count-down in its last 15 minutes, in class, ended;
 * it moves on by itself as the time passes.
 */
class LessonSchStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    interface StatusFormatter {
        fun format(startTime: LocalDateTime?, status: StuLessonStatus, duration: Duration): String
    }

    var formatter: StatusFormatter = DefaultStatusFormatter()

    var status = StuLessonStatus.WAITING
        private set

    private var startTime: LocalDateTime? = null
    private var endTime: LocalDateTime? = null
    private val ticker = Runnable { refresh() }
    private val tickHandler = Handler(Looper.getMainLooper())

    fun setLessonTime(startTime: LocalDateTime, endTime: LocalDateTime) {
        this.startTime = startTime
        this.endTime = endTime
        refresh()
    }

    private fun refresh() {
        // Cancelling first keeps at most one tick pending, however often refresh runs.
        tickHandler.removeCallbacks(ticker)
        val start = startTime ?: return
        val end = endTime ?: return
        val now = LocalDateTime.now()
        status = StuLessonStatusCalculator.calculate(start, end, now)
        // The time left is only measured during the count-down; other states get zero.
        val left = if (status == StuLessonStatus.COUNT_DOWN) Duration.between(now, start) else Duration.ZERO
        text = formatter.format(start, status, left)
        val next = when (status) {
            // Waits until 15 minutes before the start, when the count-down begins; with start at
            // 10:00 and now 9:30, that is 15 minutes.
            StuLessonStatus.WAITING -> Duration.between(now, start.minusMinutes(15)).toMillis()
            StuLessonStatus.COUNT_DOWN -> 1000L
            // Waits until the lesson ends.
            StuLessonStatus.IN_CLASS -> Duration.between(now, end).toMillis()
            // No tick is posted once the lesson has ended, so the refreshing stops.
            StuLessonStatus.ENDED -> return
        }
        // The delay is at least 1 ms, and the extra 1 ms lands the tick just past the boundary
        // rather than on it; a delay already due (0 or negative) becomes 2 ms.
        tickHandler.postDelayed(ticker, next.coerceAtLeast(1L) + 1)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refresh()
    }

    override fun onDetachedFromWindow() {
        tickHandler.removeCallbacks(ticker)
        super.onDetachedFromWindow()
    }
}
