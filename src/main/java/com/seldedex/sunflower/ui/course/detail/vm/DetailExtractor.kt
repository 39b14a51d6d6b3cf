package com.seldedex.sunflower.ui.course.detail.vm

import k.d.a.h

/** Extracts the [h] out of a [CourseDetailViewModel.CourseItem]. */
object DetailExtractor : (CourseDetailViewModel.CourseItem?) -> h? {
    /**
     * A null item yields null rather than throwing, so callers can pass an absent selection.
     */
    override fun invoke(item: CourseDetailViewModel.CourseItem?): h? = item?.getData()
}
