/*
 * Fetches the description of one homework by its id and the current sid, then publishes it through
 * the view model's homework info LiveData.
 */
package com.seldedex.sunflower.ui.course.practice.vm

import com.seldedex.common.utils.addParams
import com.seldedex.common.utils.UserInfo
import com.seldedex.sunflower.network.ApiClient

/**
 * fetches the description of this homework
 */
class HomeworkInfoRequest(private val model: PracticeDetailViewModel, private val id: String)
{

    suspend fun send() {
        val formBody = model.addParams(
            "id",
            id,
            "sid",
            UserInfo.sid.toString()
        )
        val response = ApiClient.studentApi
            .getHomeworkInfo(formBody)
        // A null data field is dropped silently, so observers keep their last value; postValue
        // lets this run from a background thread.
        if (response.data != null){
            model.homeworkInfoLiveData().postValue(response.data)
        }
    }
}
