/*
 * Loads the signed-in student's profile and counts from the student API and exposes them as
 * LiveData for the Mine tab.
 */
package com.seldedex.sunflower.ui.main.mine.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.prefs.AppPrefs
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.entity.StuDetailInfoModel
import com.seldedex.common.entity.Student
import com.seldedex.sunflower.network.ApiClient
import com.seldedex.sunflower.network.awaitData

class MainMineViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app) {

    private val _student = MutableLiveData<Student>()
    val student: LiveData<Student> get() = _student

    private val _stats = MutableLiveData<StuDetailInfoModel>()
    val stats: LiveData<StuDetailInfoModel> get() = _stats

    /**
     * The student and their counts, each as the server has them now.
     */
    fun loadMine() {
        // Without a stored token no request is made; the noToken signal lets the screen go to
        // login instead.
        if (!AppPrefs.hasToken) {
            _noToken.postValue("")
            return
        }
        launchOnMainTryCatch({
            launchOnIO {
                // The profile is posted before the counts are requested. If the counts request
                // fails, the profile still shows and the error becomes a toast, with fixed text
                // when the error has no message.
                _student.postValue(ApiClient.studentApi.getStudentInfo().awaitData())
                _stats.postValue(ApiClient.studentApi.getStudentStats().awaitData())
            }
        }, { postToast(it.message ?: "加载失败") })
    }
}
