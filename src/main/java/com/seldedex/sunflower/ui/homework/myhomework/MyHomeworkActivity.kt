package com.seldedex.sunflower.ui.homework.myhomework

import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.common.entity.MyHomeworkModel
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.homework.myhomework.navigation.HomeworkReplyBinder
import com.seldedex.sunflower.ui.homework.myhomework.vm.MyHomeworkViewModel
import com.seldedex.sunflower.ui.main.mine.RowAdapter

/**
 * The student's works that teachers commented on; each opens the work.
 */
class MyHomeworkActivity : SunflowerBaseAdaptActivity() {

    private val viewModel: MyHomeworkViewModel by viewModels()

    private val homeworkAdapter = RowAdapter<MyHomeworkModel>(
        { it.homework_title to getString(R.string.my_homework_comment, it.star, it.comment.orEmpty()) },
        { viewModel.openHomeworkDetail(it) }
    )

    override fun getLayoutId(): Int = R.layout.activity_my_homework

    override fun initTitleBar() {
        findViewById<TextView>(R.id.tvBarTitle).setText(R.string.mine_my_homework)
    }

    override fun initViews() {
        HomeworkReplyBinder(viewModel, this)
        viewModel.run {
            homeworkAdapter.bindPages(this@MyHomeworkActivity, findViewById(R.id.rvHomework), findViewById(R.id.tvNoData),
                loadDataList, insertDataList, noData, noMoreData) { loadMyHomeworkMore() }
        }
        viewModel.loadMyHomeworkList()
    }

    override fun initClickListeners() {
        findViewById<View>(R.id.tvBack).setOnClickListener { finish() }
    }
}
