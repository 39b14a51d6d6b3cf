package com.seldedex.common.widget.lessonschstatus

/**
 * The server's class_status codes of a lesson.
 */
enum class ClassSchStatus(val status: Int) {
    /**
     * Codes as the server sends them: in class is 3, not 2.
     */
    WAITING(1),
    FINISHED(2),
    IN_CLASS(3)
}
