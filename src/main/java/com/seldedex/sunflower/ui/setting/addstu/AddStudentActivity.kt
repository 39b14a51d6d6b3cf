/*
 * Collects a new student's name, sex and birth date and hands them to the view model. The view
 * model checks them, reports problems as toasts and posts added on success, which closes the
 * screen.
 */
package com.seldedex.sunflower.ui.setting.addstu

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.common.result.EventObserver
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.setting.addstu.vm.AddStudentViewModel
import com.seldedex.util.utils.setSafeClickListener

/**
 * Adds a student to the account: name, sex and birth date.
 */
class AddStudentActivity : SunflowerBaseAdaptActivity() {

    private val viewModel: AddStudentViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_add_student

    override fun initTitleBar() {
        findViewById<TextView>(R.id.tvBarTitle).setText(R.string.mine_add_student)
    }

    override fun initViews() {
        viewModel.toastMsg.observe(this, EventObserver { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() })
        viewModel.added.observe(this) { finish() }
    }

    override fun initClickListeners() {
        findViewById<View>(R.id.tvBack).setOnClickListener { finish() }
        findViewById<View>(R.id.tvSubmit).setSafeClickListener {
            // The name is passed as typed and trimmed by the view model; the birth date is trimmed
            // here.
            viewModel.addStudent(
                findViewById<EditText>(R.id.etRealName).text.toString(),
                selectedSex(),
                findViewById<EditText>(R.id.etBirth).text.toString().trim()
            )
        }
    }

    /**
     * 1 for boy, 2 for girl and 0 when neither is checked; the view model refuses 0 with a toast.
     */
    private fun selectedSex() = when {
        findViewById<RadioButton>(R.id.rbBoy).isChecked -> 1
        findViewById<RadioButton>(R.id.rbGirl).isChecked -> 2
        else -> 0
    }
}
