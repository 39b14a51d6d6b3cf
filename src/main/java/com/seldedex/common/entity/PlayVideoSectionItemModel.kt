package com.seldedex.common.entity

import java.io.Serializable

/**
 * A video section: the video at url, time seconds long, and the questions asked along it.
 */
data class PlayVideoSectionItemModel(
    val id: String,
    val title: String,
    val url: String,
    val time: Int,
    val questions: ArrayList<VideoQuestion>,
) : Serializable

/**
 * A question asked at second `second` of a video, with its options.
 */
data class VideoQuestion(
    val id: String,
    val second: Int,
    val title: String,
    val options: List<String>,
) : Serializable
