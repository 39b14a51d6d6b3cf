package com.seldedex.sunflower.ui.course.detail.vm

import org.threeten.bp.LocalDateTime

/** Extracts the start [LocalDateTime] out of a [CourseDetailViewModel.CourseItem]. */
object StartTimeExtractor : (CourseDetailViewModel.CourseItem?) -> LocalDateTime? {
    /**
     * A null item yields null rather than throwing, so callers can pass an absent selection.
     */
    override fun invoke(item: CourseDetailViewModel.CourseItem?): LocalDateTime? = item?.getData()
}
