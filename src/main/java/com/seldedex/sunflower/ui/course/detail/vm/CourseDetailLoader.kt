/*
 * Fetches one course item's detail by id inside the view model's launchOnIO block. When the
 * response carries data, it posts that data to the mutable detail LiveData and also passes it to
 * applyCourseDetail. A null data field changes nothing.
 */
package com.seldedex.sunflower.ui.course.detail.vm

import com.seldedex.common.utils.addParams
import com.seldedex.sunflower.network.ApiClient

/** Loads the remote course-item detail and publishes it into [CourseDetailViewModel]. */
class CourseDetailLoader(
    private val viewModel: CourseDetailViewModel,
    private val courseItemId: String,
) {
    suspend fun load() {
        viewModel.launchOnIO {
            val body = viewModel.addParams(
                "course_item_id", courseItemId,
                "type", "0",
            )
            val result = ApiClient.studentApi.getCourseItemInfo(body)
            result.data?.let { detail ->
                viewModel.getMutableCourseDetail().postValue(detail)
                viewModel.applyCourseDetail(detail)
            }
        }
    }
}
