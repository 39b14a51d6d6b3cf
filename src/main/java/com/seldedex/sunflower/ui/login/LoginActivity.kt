package com.seldedex.sunflower.ui.login

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import app.report.event.ErrorReports
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.common.result.EventObserver
import com.seldedex.common.widget.ClearEditText
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.login.vm.LoginViewModel
import com.seldedex.sunflower.ui.main.MainActivity

/**
 * Logging in with the phone and the SMS code sent to it; on success the main screen follows.
 */
class LoginActivity : SunflowerBaseAdaptActivity() {

    private val viewModel: LoginViewModel by viewModels()

    private lateinit var cetPhone: ClearEditText
    private lateinit var etCode: EditText
    private lateinit var tvGetCode: TextView
    private lateinit var tvLogin: TextView

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun initTitleBar() {
    }

    override fun initViews() {
        cetPhone = ActivityCompat.requireViewById(this, R.id.cetPhone)
        etCode = ActivityCompat.requireViewById(this, R.id.etCode)
        tvGetCode = ActivityCompat.requireViewById(this, R.id.tvGetCode)
        tvLogin = ActivityCompat.requireViewById(this, R.id.tvLogin)
        tvLogin.isEnabled = false
        viewModel.bindTextWatchers(cetPhone, etCode)
        viewModel.tvLoginEnabled.observe(this) { tvLogin.isEnabled = it }
        viewModel.toastMsg.observe(this, EventObserver { toast(it) })
        viewModel.getSmsCode.observe(this) { toast(getString(R.string.login_code_sent)) }
        viewModel.loginResult.observe(this) {
            ErrorReports.LoginReporter.reportLoginSuccess()
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    override fun initClickListeners() {
        tvGetCode.setOnClickListener { viewModel.getSmsCode(cetPhone.text.toString().trim()) }
        tvLogin.setOnClickListener {
            val phone = cetPhone.text.toString().trim()
            val code = etCode.text.toString().trim()
            if (viewModel.validateInput(phone, code)) {
                viewModel.login(phone, code)
            }
        }
    }

    private fun toast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
