/*
 * Fetches the mark count of one homework by its id and the current sid, then publishes it through
 * the view model's mark count LiveData.
 */
package com.seldedex.sunflower.ui.course.practice.vm

import com.seldedex.common.utils.addParams
import com.seldedex.common.utils.UserInfo
import com.seldedex.sunflower.network.ApiClient

/**
 * fetches the mark count of this homework
 */
class MarkCountRequest(private val model: PracticeDetailViewModel, private val homeworkId: String)
{

    suspend fun send() {
        val body = model.addParams(
            "homework_id",
            homeworkId,
            "sid",
            UserInfo.sid.toString()
        )
        val response = ApiClient.studentApi
            .getPunchNum(body)
        // Success is judged by non-null data alone, with no response code check, and a null result
        // leaves observers at their last value.
        if (response.data != null){
            model.markCountLiveData().postValue(response.data)
        }
    }
}
