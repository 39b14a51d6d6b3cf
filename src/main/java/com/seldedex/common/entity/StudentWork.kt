/*
 * Holds one record's values as read-only properties, mostly Strings, plus the Int is_like, a
 * nested attachment, a student and a list of teacher comments.
 */
package com.seldedex.common.entity

/**
 * As a data class, equals, hashCode, toString and copy use every listed property; none is
 * nullable, so each must be supplied.
 */
data class StudentWork(
    val attachment: AttachmentHomeworkDetail,
    val avatar: String,
    val checkpoint_id: String,
    val create_time: String,
    val del_state: String,
    val desc: String,
    val home_reply_count: String,
    val homework_id: String,
    val id: String,
    val is_commented: String,
    val is_like: Int,
    val is_top: String,
    val like_count: String,
    val like_name: String,
    val oid: String,
    val pid: String,
    val real_name: String,
    val record_video: String,
    val sid: String,
    val stamp_type: String,
    val star: String,
    val student: Student,
    val teacher_comment: List<TeacherComment>,
    val title: String,
    val update_time: String,
    val update_view: String,
    val user_schedule_id: String
)
