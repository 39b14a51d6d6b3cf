package com.seldedex.common.entity

/**
 * These fields are declared non-null; only content's fields may be missing.
 */
data class MessageModel(val id: String, val title: String, val desc: String, val create_time: String, val content: MessageContent)

/**
 * Where a message leads; the server leaves out the fields that it has no value for.
 */
data class MessageContent(
    val url: String?,
    val homework_reply_id: String?,
    val course_item_id: String?,
    val class_schedule_id: String?,
    val homeworkId: String?
)
