package com.seldedex.common.widget.lessonaction

/**
 * Where the student's lesson stands in time.
 */
enum class StuLessonStatus {
    /**
     * Listed in time order. COUNT_DOWN is the last 15 minutes before start.
     */
    WAITING, COUNT_DOWN, IN_CLASS, ENDED
}
