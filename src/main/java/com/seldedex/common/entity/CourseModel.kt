package com.seldedex.common.entity

/**
 * One page of the student's course schedule; total counts every course, not just this page.
 */
data class CourseModel(val total: Int, val list: List<CourseInfo>)

/**
 * course_item_time is the start, in seconds.
 */
data class CourseInfo(
    val course_item_id: String,
    val class_schedule_id: String,
    val course_item_time: String,
    val class_name: String,
    val course_item_title: String,
    val course_item_cover: String,
    val is_preview: String,
    val is_learn: Int,
    val is_homework: String,
    val isMark: Int
)
