/*
 * Checks a new student's details and, when they pass, creates the student through the student API.
 * It then stores the returned avatar, name and id as the current user.
 */
package com.seldedex.sunflower.ui.setting.addstu.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.prefs.AppPrefs
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.utils.UserInfo
import com.seldedex.common.utils.addParams
import com.seldedex.sunflower.network.ApiClient
import com.seldedex.sunflower.network.awaitData

class AddStudentViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app) {

    private val _added = MutableLiveData<Boolean>()
    val added: LiveData<Boolean> get() = _added

    /**
     * Adds the student under the account; a name, a sex (1 boy, 2 girl) and a birth date
     * (yyyy-MM-dd) are needed.
     */
    fun addStudent(realName: String, sex: Int, birth: String) {
        // Checks run in order and only the first failure is shown, so a blank name hides any sex
        // or date problem.
        when {
            realName.isBlank() -> postToast("请输入学生姓名")
            sex !in arrayListOf(1, 2) -> postToast("请选择性别")
            // Only the digit shape is checked: 2015-03-01 passes and 2015-3-1 does not.
            !birth.matches(Regex("\\d{4}-\\d{2}-\\d{2}")) -> postToast("请输入出生日期")
            else -> launchOnMainTryCatch({
                launchOnIO {
                    val student = ApiClient.studentApi.setStudentMessage(
                        addParams("real_name", realName.trim(), "sex", sex.toString(), "birth", birth)
                    ).awaitData()
                    // The local user data is updated before added is posted, so anything reading
                    // it once added fires already sees the new student.
                    AppPrefs.portrait = student.avatar
                    UserInfo.realName = student.real_name
                    UserInfo.sid = student.sid.toInt()
                    _added.postValue(true)
                }
            }, { postToast(it.message ?: "添加失败") })
        }
    }
}
