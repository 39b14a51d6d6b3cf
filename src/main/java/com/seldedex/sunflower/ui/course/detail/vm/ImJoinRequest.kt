/*
 * Builds a join_classroom request from the loader's schedule id and the current user's sid, then
 * calls importImAccount. It posts a ClassroomJoinedEvent that pairs the course detail with the
 * returned info to the view model's jump LiveData.
 */
package com.seldedex.sunflower.ui.course.detail.vm

import androidx.lifecycle.MediatorLiveData

import com.seldedex.common.utils.addParams
import com.seldedex.common.utils.UserInfo
import com.seldedex.sunflower.network.ApiClient

/** Requests the user's IM info for joining the class group, then emits the [CourseDetailViewModel.ClassroomJoinedEvent]. */
class ImJoinRequest(private val loader: ImJoinLoader) {
    suspend fun join() {
        val body = loader.viewModel.addParams(
            "group_id", loader.courseDetail.class_schedule_id,
            "sid", UserInfo.sid.toString(),
            "action", "join_classroom",
        )
        val result = ApiClient.studentApi.importImAccount(body)
        val info = result?.data
        // Nothing is posted when the response or its data is null, so observers receive no event
        // in that case.
        if (result != null && info != null) {
            val event = CourseDetailViewModel.ClassroomJoinedEvent(loader.courseDetail, info)
            (loader.viewModel.getJumpLiveData() as MediatorLiveData<CourseDetailViewModel.ClassroomJoinedEvent>)
                .postValue(event)
        }
    }
}
