/*
 * Backs the profile-editing screen: it loads the student's details, uploads a cropped avatar
 * picture and sends the edited fields. Each result reaches the screen through the student, avatar
 * and saved LiveData, and each failure becomes a toast. Network calls run inside BaseViewModel's
 * launchOnIO within launchOnMainTryCatch. A successful save also copies the returned avatar and
 * real name into AppPrefs and UserInfo.
 */
package com.seldedex.sunflower.ui.setting.userinfo.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.prefs.AppPrefs
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.entity.Student
import com.seldedex.common.utils.UserInfo
import com.seldedex.sunflower.network.ApiClient
import com.seldedex.sunflower.network.FileUploader
import com.seldedex.sunflower.network.awaitData
import okhttp3.FormBody

class EditInfoViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app) {

    private val _student = MutableLiveData<Student>()
    val student: LiveData<Student> get() = _student

    /**
     * The address of the avatar just uploaded, to be saved with the profile.
     */
    private val _avatar = MutableLiveData<String>()
    val avatar: LiveData<String> get() = _avatar

    private val _saved = MutableLiveData<Boolean>()
    val saved: LiveData<Boolean> get() = _saved

    fun loadStudent() {
        launchOnMainTryCatch({
            // postValue rather than setting the value, since this runs inside the IO block.
            launchOnIO { _student.postValue(ApiClient.studentApi.getStudentInfo().awaitData()) }
        }, { postToast(it.message ?: "加载失败") })
    }

    /**
     * Uploads the cropped picture at [path]; an empty path (the crop was cancelled) is ignored.
     */
    fun uploadAvatar(path: String?) {
        if (path.isNullOrEmpty()) return
        FileUploader.uploader.upload(AVATAR_UPLOAD_TYPE, "png", path) { _avatar.postValue(it.accessUrl) }
    }

    /**
     * Saves the profile: empty fields, and a sex other than 1 or 2, stay as they were.
     */
    fun save(info: EditUserInfo) {
        // Only the layout of digits is checked: 2015-06-01 passes, while 2015-6-1 is refused with
        // a toast and nothing is sent.
        if (info.birth.isNotEmpty() && !info.birth.matches(Regex("\\d{4}-\\d{2}-\\d{2}"))) {
            postToast("出生日期格式应为 2015-06-01")
            return
        }
        val params = FormBody.Builder()
        mapOf("avatar" to info.avatar, "birth" to info.birth, "real_name" to info.realName)
            .filterValues { it.isNotEmpty() }.forEach { (key, value) -> params.add(key, value) }
        if (info.sex == 1 || info.sex == 2) params.add("sex", info.sex.toString())
        launchOnMainTryCatch({
            launchOnIO {
                val student = ApiClient.studentApi.setStudentMessage(params.build()).awaitData()
                // The stored copies take the server's answer, not the edited input, so they match
                // what was actually saved.
                AppPrefs.portrait = student.avatar
                UserInfo.realName = student.real_name
                // saved becomes true only after the request succeeds and the stored copies are
                // updated; a failure leaves it untouched.
                _saved.postValue(true)
            }
        }, { postToast(it.message ?: "保存失败") })
    }

    companion object {
        const val AVATAR_UPLOAD_TYPE = 1
    }
}
