/*
 * Backs a phone-and-SMS-code login screen. Text watchers on the two fields keep tvLoginEnabled in
 * step with whether both hold text. getSmsCode checks the number and asks the server to send a
 * code. login sends number and code and, when the server returns data, stores the token, the user
 * and the first student before posting loginResult. Network calls run in launchOnIO nested inside
 * launchOnMain, and results reach the view through postValue on LiveData, with errors going out
 * through the base class toast channel.
 */
package com.seldedex.sunflower.ui.login.vm

import android.app.Application
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.prefs.AppPrefs
import app.prefs.MiniProgramEnv
import com.google.gson.Gson
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.result.Event
import com.seldedex.common.utils.addParams
import com.seldedex.common.utils.UserInfo
import com.seldedex.common.widget.ClearEditText
import com.seldedex.sunflower.network.ApiClient
import com.seldedex.util.utils.AppContextHolder
import com.seldedex.util.utils.log.LogUtils
import com.tencent.android.tpush.XGPushManager
import com.umeng.analytics.MobclickAgent

class LoginViewModel @ViewModelInject constructor(app: Application) :
    BaseViewModel(
        app
    ) {

    /**
     * Carries no data: an empty string is posted only when the server reports the code was sent,
     * as a signal for the view.
     */
    private val _getSmsCode = MutableLiveData<String>()
    val getSmsCode: LiveData<String>
        get() = _getSmsCode

    /**
     * Derived state: true only while both the phone and code fields are non-empty.
     */
    private val _tvLoginEnabled = MutableLiveData<Boolean>()
    val loginResult: LiveData<Boolean>
        get() = _loginResult
    private val _loginResult = MutableLiveData<Boolean>()


    val tvLoginEnabled: LiveData<Boolean>
        get() = _tvLoginEnabled

    /**
     *更新登录按钮状态
     */
    private fun updateLoginEnabled(
        etPhone: EditText,
        etCode: EditText
    ) {
        // Reads both fields on every call, so a change in either re-evaluates the pair; for
        // example, phone "138" with an empty code posts false.
        _tvLoginEnabled.postValue(etPhone.text.isNotEmpty() && etCode.text.isNotEmpty())
    }

    /**
     * Empty input fails with a toast; in the debug environment any non-empty number passes;
     * otherwise it must match the pattern below, so "13800138000" passes and the ten-digit
     * "1380013800" fails.
     */
    private fun validatePhone(phone: String): Boolean {
        if (TextUtils.isEmpty(phone)) {
            _toast.postValue(Event("请输入手机号"))
            return false
        }
        if (MiniProgramEnv.isDebug()) {
            return true
        }
        // A "1" followed by exactly ten more digits, anchored at both ends, giving eleven digits
        // in all.
        val pattern = Regex("^1[0-9]{10}\$")
        return if (pattern.matches(phone)) {
            true
        } else {
            _toast.postValue(Event("手机号格式不正确"))
            false
        }
    }

    /**
     *请求获取验证码
     */
    fun getSmsCode(mobile: String) {
        // An invalid number sends nothing, and the toast posted by validatePhone is the only
        // feedback.
        if (validatePhone(mobile)) {
            launchOnMain {
                launchOnIO {
                    ApiClient.studentApi
                        .sendSmsCode(
                            addParams(
                                "mobile",
                                mobile
                            )
                        ).run {
                            // Success is detected by an exact match on the response message text;
                            // any other message, errors included, is shown as a toast.
                            if (msg == "请求成功") {
                                _getSmsCode.postValue("")
                            } else {
                                postToast(msg)
                            }
                        }
                }
            }
        }
    }


    /**
     * Performs no input checks of its own; validateInput is separate and must be called first if
     * checking is wanted.
     */
    fun login(mobile: String, code: String) {
        launchOnMain {
            launchOnIO {
                ApiClient.studentApi
                    .appLogin(addParams("mobile", mobile, "code", code)).apply {
                        // A null data field (a refused login, such as a wrong code) writes no
                        // prefs and posts no loginResult; the server's message is shown instead.
                        if (this.data == null) postToast(msg)
                        this.data?.let {
                            AppPrefs.token = it.accessToken
                            UserInfo.phone = it.phone
                            UserInfo.uid = it.uid.toInt()
                            MobclickAgent.onProfileSignIn(it.phone)
                            XGPushManager.clearAndAppendAccount(AppContextHolder.context, it.phone)
                            // Student data is saved only for a non-empty list. The first student
                            // fills UserInfo and the whole list is stored as JSON. Exceptions
                            // inside this block are logged and swallowed, so loginResult is still
                            // posted.
                            if (!it.studentList.isNullOrEmpty()) {
                                try {
                                    it.studentList?.let { students ->
                                        val student = students.get(0)
                                        student?.apply {
                                            UserInfo.sid = id.toInt()
                                            UserInfo.nickName = nick_name ?: ""
                                            UserInfo.realName = real_name
                                            UserInfo.birthYear = birth
                                            UserInfo.sex = sex.toInt()
                                            AppPrefs.portrait = avatar
                                        }
                                        AppPrefs.studentListJson = Gson().toJson(students)
                                    }
                                } catch (e: Exception) {
                                    LogUtils.d("保存学生信息出错")
                                }

                            }
                            // Posted only on the non-null data path; this method never posts
                            // false.
                            _loginResult.postValue(true)
                        }

                    }
            }
        }
    }

    /**
     * @description 为输入框设置文本监听
     */
    fun bindTextWatchers(
        cetPhone: ClearEditText,
        etCode: EditText
    ) {
        // Both watchers do the same work, and only afterTextChanged acts, so the button state is
        // updated after each edit to either field.
        cetPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateLoginEnabled(
                    cetPhone,
                    etCode
                )
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        etCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateLoginEnabled(
                    cetPhone,
                    etCode
                )
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
    }


    /**
     * 验证登录数据
     */
    fun validateInput(phone: String, code: String): Boolean {
        // The phone is checked before the code, so when both are empty only the phone message is
        // shown.
        if (TextUtils.isEmpty(phone)) {
            _toast.postValue(Event("请输入手机号"))
            return false
        } else if (TextUtils.isEmpty(code)) {
            _toast.postValue(Event("请输入验证码"))
            return false
        }
        // The debug bypass applies only after both fields have passed the emptiness checks.
        if (MiniProgramEnv.isDebug()) {
            return true
        }
        // Same eleven-digit rule as validatePhone, which this method repeats rather than calls.
        val pattern = Regex("^1[0-9]{10}\$")

        return if (pattern.matches(phone)) {
            true
        } else {
            _toast.postValue(Event("手机号格式不正确"))
            false
        }
    }
}
