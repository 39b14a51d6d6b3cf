/*
 * Works out a StuLessonStatus for a lesson in one of two ways: from a status code sent by the
 * server, or by comparing the lesson's start and end times with the current time. Both overloads
 * sit in a companion object, so callers use them without creating an instance.
 */
package com.seldedex.common.widget.lessonschstatus

import com.seldedex.common.widget.lessonaction.StuLessonStatus
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

/**
 * 包名： com.seldedex.common.widget.lessonschstatus
 */
class StuLessonStatusCalculator {
    companion object {
        /**
         * 计算课程状态，通过classStatus属性
         */
        fun calculate(
            startTime: LocalDateTime,
            now: LocalDateTime,
            classStatus: Int
        ): StuLessonStatus {
            // Only classStatus decides the result, and any code other than the three
            // ClassSchStatus values gives COUNT_DOWN.
            return when (classStatus) {
                ClassSchStatus.FINISHED.status -> StuLessonStatus.ENDED
                ClassSchStatus.WAITING.status -> StuLessonStatus.WAITING
                ClassSchStatus.IN_CLASS.status -> StuLessonStatus.IN_CLASS
                else -> {
                    StuLessonStatus.COUNT_DOWN
                }
            }
        }

        fun calculate(
            startTime: LocalDateTime,
            endTime: LocalDateTime,
            now: LocalDateTime
        ): StuLessonStatus {
            // Order matters: ENDED is checked first, so a time past endTime never becomes
            // IN_CLASS. toMinutes truncates, so exactly 15 minutes left gives WAITING, 14 min 59 s
            // gives COUNT_DOWN, and at or after startTime the result is IN_CLASS.
            return when {
                // 上课结束
                now > endTime -> StuLessonStatus.ENDED
                // 上课前15分钟及之前
                Duration.between(now, startTime).toMinutes() >= 15 -> StuLessonStatus.WAITING
                // 已到上课时间
                Duration.between(now, startTime).isZero || Duration.between(now, startTime)
                    .isNegative -> StuLessonStatus.IN_CLASS
                // 上课前15分钟内，即上课倒计时
                else -> StuLessonStatus.COUNT_DOWN
            }
        }

    }
}
