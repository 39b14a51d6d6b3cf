package com.seldedex.common.entity

/**
 * A video section as the server sends it: the video, its length in seconds and its questions.
 */
data class PlayVideoSectionItemModelOld(
    val id: String,
    val title: String,
    val video_url: String,
    val video_time: Int,
    val question_list: List<VideoQuestion>?,
) {
    /**
     * A missing question list becomes an empty one, so the new model never holds null.
     */
    fun oldToNew(): PlayVideoSectionItemModel =
        PlayVideoSectionItemModel(id, title, video_url, video_time, ArrayList(question_list ?: emptyList()))
}
