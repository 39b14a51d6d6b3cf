/*
 * Sends the homework, checkpoint and course item ids, together with the user's sid, to
 * afterCheckpoint through launchOnIO. On success it publishes the model and copies its total_shell
 * into UserInfo.countOfShell, so the stored shell count follows the server's total.
 */
package com.seldedex.sunflower.ui.course.marksuccess.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.entity.MarkSucModel
import com.seldedex.common.utils.UserInfo
import com.seldedex.common.utils.addParams
import com.seldedex.sunflower.network.ApiClient

/**
 * After a punch clock: unlocks what the checkpoint holds back (afterCheckpoint) and tells what
 * it earned.
 */
class MarkSucViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app) {

    val markSuc = MutableLiveData<MarkSucModel>()

    fun afterCheckpoint(homeworkId: String, checkpointId: String, courseItemId: String) {
        launchOnMain {
            val result = launchOnIO {
                ApiClient.studentApi.afterCheckpoint(
                    addParams(
                        "homework_id", homeworkId,
                        "checkpoint_id", checkpointId,
                        "course_item_id", courseItemId,
                        "sid", UserInfo.sid.toString()
                    )
                )
            }
            // Only code 1200 with data counts as success; a 1200 without data, or any other code,
            // shows the server's message.
            if (result.code == 1200 && result.data != null) {
                markSuc.value = result.data
                UserInfo.countOfShell = result.data.total_shell
            } else {
                postToast(result.msg)
            }
        }
    }
}
