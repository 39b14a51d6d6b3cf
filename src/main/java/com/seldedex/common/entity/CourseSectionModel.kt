package com.seldedex.common.entity

import com.seldedex.sunflower.ui.course.detail.SectionType
import java.io.Serializable

/**
 * One section of a lesson. type is a SectionType code; is_finish and is_lock are "1" or "0";
 * is_enter says whether a report can be opened; extra holds the report's homework_reply_id.
 */
data class CourseSectionModel(
    val id: String,
    val is_finish: String,
    val is_lock: String,
    val is_enter: String,
    val tags: String,
    val title: String,
    val type: String,
    val extra: String,
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var classScheduleId: String = ""

    /**
     * Returns "1" or "0" like is_finish, and "1" for both video types.
     */
    fun isVideo(): String =
        if (type == SectionType.WatchVideo.code.toString() || type == SectionType.InteractiveVideo.code.toString()) "1" else "0"
}
