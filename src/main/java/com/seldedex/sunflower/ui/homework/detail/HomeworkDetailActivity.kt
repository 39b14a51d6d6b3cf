package com.seldedex.sunflower.ui.homework.detail

import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.homework.detail.vm.HomeworkDetailViewModel

/**
 * A student's work, the "homework_reply_id" extra: its title, the student and what they wrote.
 */
class HomeworkDetailActivity : SunflowerBaseAdaptActivity() {

    private val viewModel: HomeworkDetailViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_homework_detail

    override fun initTitleBar() {
    }

    override fun initViews() {
        val tvTitle = ActivityCompat.requireViewById<TextView>(this, R.id.tvWorkTitle)
        val tvName = ActivityCompat.requireViewById<TextView>(this, R.id.tvWorkName)
        val tvDesc = ActivityCompat.requireViewById<TextView>(this, R.id.tvWorkDesc)
        viewModel.loadData.observe(this) { detail ->
            val work = detail.list?.student_work ?: return@observe
            tvTitle.text = work.title
            tvName.text = work.real_name
            tvDesc.text = work.desc
        }
        viewModel.homeworkDeleted.observe(this) {
            Toast.makeText(this, R.string.work_deleted, Toast.LENGTH_SHORT).show()
            finish()
        }
        viewModel.getHomeworkDetail(intent.getIntExtra("homework_reply_id", 0))
    }

    override fun initClickListeners() {
    }
}
