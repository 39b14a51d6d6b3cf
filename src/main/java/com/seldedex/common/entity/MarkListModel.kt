/*
 * Punch-clock entries with their total. Each entry carries optional text and a name, plus image,
 * audio and video attachments.
 */
package com.seldedex.common.entity

/**
 * A homework's punch-clock entries.
 */
data class MarkListModel(val total: Int, val list: List<MarkItem>)

data class MarkItem(
    val id: String,
    val content: String?,
    val create_time: String,
    val real_name: String?,
    val attachment: MarkAttachment
)

data class MarkAttachment(val imgList: List<String>?, val audioUrl: String, val audioTime: Int, val videoUrl: String?)
