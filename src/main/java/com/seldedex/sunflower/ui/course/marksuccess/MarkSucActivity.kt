/*
 * Calls afterCheckpoint with the homework, checkpoint and course item ids that MarkActivity passes
 * in. The call starts as soon as the views are set up. When its data arrives, the label shows the
 * shells earned and the new total; failures show as toasts. The back label only closes the screen.
 */
package com.seldedex.sunflower.ui.course.marksuccess

import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.common.result.EventObserver
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.course.marksuccess.vm.MarkSucViewModel
import com.seldedex.util.utils.setSafeClickListener

/**
 * A punch clock is in: what it unlocked and earned (afterCheckpoint).
 */
class MarkSucActivity : SunflowerBaseAdaptActivity() {

    private lateinit var viewModel: MarkSucViewModel

    /**
     * A missing extra becomes "", and that empty value is still passed on to afterCheckpoint.
     */
    private fun extra(name: String) = intent.extras?.get(name)?.toString().orEmpty()

    override fun getLayoutId(): Int = R.layout.activity_mark_success

    override fun initTitleBar() {
        viewModel = ViewModelProvider(this).get(MarkSucViewModel::class.java)
    }

    override fun initViews() {
        val tvShell = ActivityCompat.requireViewById<TextView>(this, R.id.tvMarkSucShell)
        viewModel.markSuc.observe(this) { tvShell.text = getString(R.string.mark_success_shell, it.shell, it.total_shell) }
        viewModel.toastMsg.observe(this, EventObserver { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() })
        viewModel.afterCheckpoint(extra("HOMEWORK_ID"), extra("CHECK_POINT_ID"), extra("COURSE_ITEM_ID"))
    }

    override fun initClickListeners() {
        ActivityCompat.requireViewById<TextView>(this, R.id.tvMarkSucBack).setSafeClickListener { finish() }
    }
}
