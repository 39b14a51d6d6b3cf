package com.seldedex.common.entity

/**
 * One page of the student's course schedule; total counts every course, not just this page.
 */
data class CourseModel(val total: Int, val list: List<CourseInfo>)

/**
 * course_item_time is the start, in seconds.
 */
data class CourseInfo(val course_item_time: String)
