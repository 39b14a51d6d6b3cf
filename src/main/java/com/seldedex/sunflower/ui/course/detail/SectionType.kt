package com.seldedex.sunflower.ui.course.detail

/**
 * The kinds of a lesson's sections, by the code that the server gives as a section's type.
 */
enum class SectionType(val code: Int) {
    WatchVideo(1),
    InteractiveVideo(2),
    SectionWeb(3),
    BeTeacher(4),
    HomeworkMark(5),
    CourseReport(6);

    companion object {
        /**
         * The server's type string must equal the code's text exactly. "01" or " 1" give null.
         */
        fun of(type: String): SectionType? = values().firstOrNull { it.code.toString() == type }
    }
}
