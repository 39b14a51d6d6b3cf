package com.seldedex.sunflower.ui.course.detail.vm

import com.seldedex.common.entity.CourseDetailModel

/**
 * The lesson whose class group the student joins, and the view model that hears of it.
 */
class ImJoinLoader(val viewModel: CourseDetailViewModel, val courseDetail: CourseDetailModel) {
    /**
     * Hands itself to the request, which reads both the view model and the lesson from it.
     */
    suspend fun load() = viewModel.launchOnIO { ImJoinRequest(this@ImJoinLoader).join() }
}
