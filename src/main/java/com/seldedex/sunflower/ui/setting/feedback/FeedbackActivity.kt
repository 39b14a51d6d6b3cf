/*
 * Takes the feedback text and passes it to the view model on submit. The view model refuses blank
 * text with a toast. Once the server has accepted the text, it posts submitted, which shows a
 * thank-you toast and closes the screen.
 */
package com.seldedex.sunflower.ui.setting.feedback

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.common.result.EventObserver
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.setting.feedback.vm.FeedbackViewModel
import com.seldedex.util.utils.setSafeClickListener

/**
 * Sends the parent's feedback; the screen closes once it is stored.
 */
class FeedbackActivity : SunflowerBaseAdaptActivity() {

    private val viewModel: FeedbackViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initTitleBar() {
        findViewById<TextView>(R.id.tvBarTitle).setText(R.string.mine_feedback)
    }

    override fun initViews() {
        viewModel.toastMsg.observe(this, EventObserver { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() })
        viewModel.submitted.observe(this) {
            Toast.makeText(this, R.string.feedback_thanks, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun initClickListeners() {
        findViewById<View>(R.id.tvBack).setOnClickListener { finish() }
        // The text is passed untrimmed; the view model trims it and checks that it is not blank.
        findViewById<View>(R.id.tvSubmit).setSafeClickListener {
            viewModel.submit(findViewById<EditText>(R.id.etFeedback).text.toString())
        }
    }
}
