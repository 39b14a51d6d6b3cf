/*
 * An entry of StudyReportModel's list; homework_reply_id may be null.
 */
package com.seldedex.common.entity

data class StudyReportItem(
    val id: String,
    val homework_reply_id: String?,
    val title: String,
    val class_name: String,
    val create_time: String
)
