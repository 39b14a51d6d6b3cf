/*
 * Checks the feedback text and sends it to the student API, reporting failures as toasts and
 * success through submitted.
 */
package com.seldedex.sunflower.ui.setting.feedback.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.utils.addParams
import com.seldedex.sunflower.network.ApiClient
import com.seldedex.sunflower.network.awaitResult

class FeedbackViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app) {

    private val _submitted = MutableLiveData<Boolean>()
    val submitted: LiveData<Boolean> get() = _submitted

    /**
     * Sends the feedback; an empty one is refused with a toast and nothing is sent.
     */
    fun submit(content: String) {
        if (content.isBlank()) {
            postToast("请输入反馈内容")
            return
        }
        launchOnMainTryCatch({
            launchOnIO {
                // Only completion matters: the returned body is not used, and submitted is posted
                // only if the call did not throw. For example, "  good app " is sent as "good
                // app".
                ApiClient.studentApi.addSuggest(addParams("content", content.trim())).awaitResult()
                _submitted.postValue(true)
            }
        }, { postToast(it.message ?: "提交失败") })
    }
}
