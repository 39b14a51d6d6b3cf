package com.seldedex.common.entity

import java.io.Serializable

/**
 * One lesson of a class as the detail screen shows it. course_item_time and end_time are in
 * seconds; class_status is a ClassSchStatus code; the is_* flags say which sections it has.
 */
data class CourseDetailModel(
    val course_item_id: String,
    val course_item_title: String,
    val class_name: String,
    val course_item_cover: String?,
    val course_item_time: String,
    val end_time: String,
    val class_status: Int,
    val is_live: String,
    val replay_status: Int,
    val class_schedule_id: String,
    val homework_id: String,
    val is_preview: String,
    val is_homework: String,
    val is_learn: Int,
    val is_checkpoint: Int,
    val is_report: Int,
    val is_enter_report: Int,
    val reportData: ReportData,
) : Serializable

/**
 * The lesson's report: its id, absent until the report is made, and the work it comments on.
 */
data class ReportData(val id: String?, val homework_reply_id: String) : Serializable
