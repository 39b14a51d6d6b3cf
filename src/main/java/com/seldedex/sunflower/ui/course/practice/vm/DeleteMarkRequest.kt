/*
 * Deletes one mark through the student API, sending the item's id as homework_id along with the
 * current sid, then reports the outcome to observers or to the user.
 */
package com.seldedex.sunflower.ui.course.practice.vm

import com.seldedex.common.entity.MarkItem
import com.seldedex.common.utils.addParams
import com.seldedex.common.utils.UserInfo
import com.seldedex.sunflower.network.ApiClient

/**
 * deletes a mark of this homework and reports the result
 */
class DeleteMarkRequest(
    private val model: PracticeDetailViewModel,
    private val item: MarkItem,
    private val position: Int,
)
{

    suspend fun send() {
        val formBody = model.addParams(
            "homework_id",
            item.id,
            "sid",
            UserInfo.sid.toString()
        )
        val response = ApiClient.studentApi
            .deleteCheckpointLog(formBody)
        // Only response code 1200 counts as success; any other code leaves markList unchanged,
        // posts no DeleteResult and shows the server message instead.
        if (response.code == 1200) {
            model.markList.remove(item)
            model.deleteResult().postValue(
                PracticeDetailViewModel.DeleteResult(
                    true,
                    item,
                    position,
                )
            )
        } else {
            model.showMessage(response.msg)
        }
    }
}
