/*
 * Turns a lesson status into display text: each status maps to a fixed label, and only COUNT_DOWN
 * formats the remaining duration through the private overload.
 */
package com.seldedex.common.widget.lessonschstatus

import com.seldedex.common.widget.lessonaction.StuLessonStatus
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

open class DefaultStatusFormatter : LessonSchStatusView.StatusFormatter {

    override fun format(startTime: LocalDateTime?, status: StuLessonStatus, duration: Duration): String {
        return when (status) {
            StuLessonStatus.WAITING -> if (startTime != null) "等待开课" else ""
            StuLessonStatus.COUNT_DOWN -> format(duration)
            StuLessonStatus.IN_CLASS -> "开课中"
            StuLessonStatus.ENDED -> "已结束"
        }
    }

    /**
     * 格式化状态
     */
    private fun format(duration: Duration): String {
        // A zero duration gives empty text, but a positive duration under one second still has
        // seconds 0 and gets the in-class label below.
        if (duration.isZero) {
            return ""
        }
        return if (duration.toMinutes() >= 1) {
            // 上课前1到15分钟，显示mm:ss后开始上课
            val minutes = String.format("%02d", duration.toMinutes())
            // The remainder of the seconds: 125 s gives minutes 02 and 125 - 120 = 5, so the text
            // is 02:05.
            val seconds = String.format("%02d", duration.seconds - duration.toMinutes() * 60)
            "$minutes:$seconds" + "后开始上课"
        } else {
            // 小于1分钟，显示距离上课还有ss秒
            if (duration.seconds == 0L) "上课中" else "距离上课还有${duration.seconds}秒"
        }
    }

}
