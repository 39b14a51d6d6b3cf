/*
 * Backs a homework reply detail screen. It fetches the reply detail, the homework description,
 * likes and deletions through the student API, and exposes each outcome as LiveData for the screen
 * to observe. Network calls run in launchOnIO nested in launchOnMain and publish with postValue.
 * The description and like requests read ids from the loaded detail, so getHomeworkDetail must
 * deliver data first or those requests send an empty id. Several streams carry an empty string
 * only as an event signal.
 */
package com.seldedex.sunflower.ui.homework.detail.vm

import android.app.Application
import androidx.fragment.app.FragmentManager
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.prefs.AppPrefs
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.entity.HomeworkDescModel
import com.seldedex.common.entity.HomeworkDetailModel
import com.seldedex.common.entity.LikeResultModel
import com.seldedex.common.utils.addParams
import com.seldedex.common.utils.UserInfo
import com.seldedex.sunflower.network.ApiClient
import com.seldedex.sunflower.network.BaseResult
import com.seldedex.sunflower.ui.dialog.HomeworkDescDialog
import com.seldedex.util.utils.log.LogUtils

class HomeworkDetailViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app) {

    private val detailData = MutableLiveData<HomeworkDetailModel>()
    private val descData = MutableLiveData<HomeworkDescModel>()
    private val imgPreviewData = MutableLiveData<HomeworkDetailModel>()
    private val likeResultData = MutableLiveData<BaseResult<LikeResultModel>>()
    private val moreDialogData = MutableLiveData<String>()
    private val deleteResultData = MutableLiveData<String>()
    private val shareDialogData = MutableLiveData<String>()
    private val homeworkDeletedData = MutableLiveData<String>()

    val homeworkDesc: LiveData<HomeworkDescModel>
        get() = descData
    val jumpToImgPreview: LiveData<HomeworkDetailModel>
        get() = imgPreviewData
    val likeResult: LiveData<BaseResult<LikeResultModel>>
        get() = likeResultData
    val loadData: LiveData<HomeworkDetailModel>
        get() = detailData
    val showMoreDialog: LiveData<String>
        get() = moreDialogData
    val showShareDialog: LiveData<String>
        get() = shareDialogData

    val deleteResult: LiveData<String>
        get() = deleteResultData

    /**
     * Posted with an empty string when the detail request returns code 1404.
     */
    val homeworkDeleted: MutableLiveData<String>
        get() = homeworkDeletedData

    fun getHomeworkDesc() {
        // A cached description is re-posted so observers fire again without a second request.
        if (descData.value != null) {
            descData.postValue(descData.value)
            return
        }
        launchOnMain {
            launchOnIO {
                // The id comes from student_work.homework_id of the loaded detail; before the
                // detail arrives, orEmpty sends an empty id.
                val body = addParams(
                        "id", detailData.value?.list?.student_work?.homework_id.orEmpty(),
                        "sid", UserInfo.sid.toString()
                )
                with(ApiClient.studentApi.getHomeworkInfo(body)) {
                    // A null payload leaves descData unset, so the next call requests again.
                    if (data != null) {
                        descData.postValue(data)
                    }
                }
            }
        }
    }

    fun getHomeworkDetail(homeworkReplyId: Int) {
        // Zero and negative ids are logged and no request is made.
        if (homeworkReplyId <= 0) {
            LogUtils.e("传入的homeworkReplyId非法")
            return
        }
        launchOnMain {
            launchOnIO {
                val body = addParams(
                        "homework_reply_id", homeworkReplyId.toString(),
                        "sid", UserInfo.sid.toString()
                )
                with(ApiClient.studentApi.getHomeworkReplyInfo(body)) {
                    // Only code 1200 with non-null data publishes the detail; 1404 signals
                    // deletion; any other code is dropped without notice.
                    if (data != null && code == 1200) {
                        detailData.postValue(data)
                    } else if (code == 1404) {
                        homeworkDeleted.postValue("")
                    }
                }
            }
        }
    }

    fun likeHomework() {
        // Without a stored token nothing is sent.
        if (!AppPrefs.hasToken) return
        launchOnMain {
            // Here launchOnIO returns the submitLike response, which is then checked back in the
            // launchOnMain block.
            val result = launchOnIO {
                val body = addParams(
                        "homework_reply_id", detailData.value?.list?.student_work?.id.orEmpty(),
                        "sid", UserInfo.sid.toString()
                )
                ApiClient.studentApi.submitLike(body)
            }
            with(result) {
                // Codes 20032 and 1200 both publish the whole result, so observers also receive
                // the code; other codes are dropped.
                if (code == 20032 || code == 1200) {
                    likeResultData.postValue(this)
                }
            }
        }
    }

    fun showHomeworkDescDialog(fragmentManager: FragmentManager) {
        val dialog = HomeworkDescDialog()
        // Passes the currently cached description, which is null until getHomeworkDesc has
        // delivered one.
        dialog.setDescModel(descData.value)
        dialog.showDialog(fragmentManager)
    }

    fun showMoreDialog() {
        // The empty string only triggers observers; its value carries nothing.
        moreDialogData.postValue("")
    }

    fun showShareDialog() {
        shareDialogData.postValue("")
    }

    fun jumpToImgPreview() {
        // No preview event is sent until the detail has loaded.
        if (detailData.value == null) return
        imgPreviewData.postValue(detailData.value)
    }

    fun deleteMark(homeworkReplyId: String) {
        launchOnMain {
            launchOnIO {
                // The argument named homeworkReplyId is sent under the homework_id key.
                val body = addParams(
                        "homework_id", homeworkReplyId,
                        "sid", UserInfo.sid.toString()
                )
                with(ApiClient.studentApi.deleteCheckpointLog(body)) {
                    if (code == 1200) {
                        deleteResultData.postValue("")
                    } else {
                        // On any non-1200 code, the server message is shown as a toast and
                        // deleteResult stays silent.
                        postToast(msg)
                    }
                }
            }
        }
    }

}
