/*
 * Fetches the student's punch-clock log for one homework on the model's IO launcher, then fills
 * the model's mark list and posts a copy to its observable list.
 */
package com.seldedex.sunflower.ui.course.practice.vm

import com.seldedex.common.utils.addParams
import com.seldedex.common.utils.UserInfo
import com.seldedex.sunflower.network.ApiClient
import kotlinx.coroutines.CoroutineScope

class HomeworkMarkListLoader constructor(val model: PracticeDetailViewModel, val homeworkId: String) {
    suspend operator fun CoroutineScope.invoke() {
        model.launchOnIO {
            model.markList = ArrayList()
            val body = model.addParams(
                "homework_id", homeworkId,
                "sid", UserInfo.sid.toString()
            )
            val result = ApiClient.studentApi.getPunchClockLog(body)
            if (result.data != null) {
                val bean = result.data
                // A negative total returns early, leaving markList cleared and posting nothing, so
                // observers keep their previous value.
                if (bean.total < 0) {
                    return@launchOnIO
                }
                // Posts a separate copy, so observers don't share the list that addAll changes.
                model.mutableMarkList.postValue(ArrayList(bean.list))
                model.markList.addAll(bean.list)
            } else {
                model.mutableMarkList.postValue(ArrayList())
            }
        }
    }

}
