package com.seldedex.common.entity

/**
 * How far the student has watched a course's video: watch_time in seconds, is_finish 1 once seen
 * to the end.
 */
data class WatchVideoModel(
    val course_item_id: String = "",
    val watch_time: Int = 0,
    val is_finish: Int = 0
)
