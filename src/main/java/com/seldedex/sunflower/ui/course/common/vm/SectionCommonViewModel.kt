package com.seldedex.sunflower.ui.course.common.vm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldedex.common.base.viewmodel.BaseViewModel

/**
 * What every course section's page shares: the student's record of the section that the work is
 * filed under, and the news that it was filed.
 */
open class SectionCommonViewModel(app: Application) : BaseViewModel(app) {

    /**
     * The id of the student's record of this section, given when the section was started.
     */
    var moduleRemoteId = ""

    private val _submitSuccess = MutableLiveData<Boolean>()
    val submitSuccess: LiveData<Boolean>
        get() = _submitSuccess

    fun getStudentModuleId(): String = moduleRemoteId

    fun onSubmitSuccess() {
        _submitSuccess.postValue(true)
    }
}
