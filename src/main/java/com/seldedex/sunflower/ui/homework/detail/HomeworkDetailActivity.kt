package com.seldedex.sunflower.ui.homework.detail

import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.common.result.EventObserver
import com.seldedex.common.utils.WeChatHelper
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.homework.detail.adapter.HomeworkDetailAdapter
import com.seldedex.sunflower.ui.homework.detail.imagepreview.HomeworkDetailBinder
import com.seldedex.sunflower.ui.homework.detail.vm.HomeworkDetailViewModel

/**
 * A student's work, the "homework_reply_id" extra: the work with its likes and video, and the
 * teacher's comment; it can be liked, deleted by its owner and shared.
 */
class HomeworkDetailActivity : SunflowerBaseAdaptActivity() {

    private val viewModel: HomeworkDetailViewModel by viewModels()
    private lateinit var adapter: HomeworkDetailAdapter

    override fun getLayoutId(): Int = R.layout.activity_homework_detail

    override fun initTitleBar() {
    }

    override fun initViews() {
        val tvTitle = ActivityCompat.requireViewById<TextView>(this, R.id.tvWorkTitle)
        val tvDesc = ActivityCompat.requireViewById<TextView>(this, R.id.tvWorkDesc)
        val list = ActivityCompat.requireViewById<RecyclerView>(this, R.id.rvHomeworkDetail)
        adapter = HomeworkDetailAdapter(viewModel, this)
        HomeworkDetailBinder(viewModel, this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        viewModel.loadData.observe(this) { detail ->
            val work = detail.list?.student_work ?: return@observe
            tvTitle.text = work.title
            tvDesc.text = work.desc
            adapter.data = detail
        }
        viewModel.homeworkDeleted.observe(this) {
            Toast.makeText(this, R.string.work_deleted, Toast.LENGTH_SHORT).show()
            finish()
        }
        viewModel.showMoreDialog.observe(this) {
            val work = viewModel.loadData.value?.list?.student_work ?: return@observe
            AlertDialog.Builder(this)
                .setMessage(R.string.homework_delete_confirm)
                .setPositiveButton(R.string.practice_delete) { _, _ -> viewModel.deleteMark(work.id) }
                .setNegativeButton(R.string.mark_cancel, null)
                .show()
        }
        viewModel.deleteResult.observe(this) {
            Toast.makeText(this, R.string.work_deleted, Toast.LENGTH_SHORT).show()
            finish()
        }
        viewModel.showShareDialog.observe(this) {
            val work = viewModel.loadData.value?.list?.student_work ?: return@observe
            val image = work.attachment.img.imgList.firstOrNull()?.url.orEmpty()
            AlertDialog.Builder(this)
                .setItems(arrayOf(getString(R.string.share_wechat_friend), getString(R.string.share_wechat_moments))) { _, which ->
                    WeChatHelper.shareWebpage(this, which == 1, work.record_video.orEmpty().ifEmpty { image }, image, work.title, work.desc)
                }
                .show()
        }
        viewModel.toastMsg.observe(this, EventObserver { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() })
        viewModel.getHomeworkDetail(intent.getIntExtra("homework_reply_id", 0))
    }

    override fun initClickListeners() {
    }

    override fun onPause() {
        super.onPause()
        adapter.onPause()
    }

    override fun onResume() {
        super.onResume()
        adapter.onResume()
    }

    override fun onDestroy() {
        adapter.release()
        super.onDestroy()
    }
}
