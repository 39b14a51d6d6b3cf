/*
 * Lists the student's messages in pages through RowAdapter and opens each one according to the
 * target it carries. The first page is requested in initViews after the list is bound. Taps go
 * through open, which picks one of the view model's jumps for the message's position.
 */
package com.seldedex.sunflower.ui.message

import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.seldedex.common.entity.MessageModel
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.main.mine.RowAdapter
import com.seldedex.sunflower.ui.message.navigation.MessageNavigator
import com.seldedex.sunflower.ui.message.vm.MessageViewModel

/**
 * The student's messages.
 */
class MessageActivity : Hilt_MessageActivity() {

    private val viewModel: MessageViewModel by viewModels()

    private val messageAdapter = RowAdapter<MessageModel>({ it.title to it.desc }) { open(it) }

    override fun getLayoutId(): Int = R.layout.activity_message

    override fun initTitleBar() {
        findViewById<TextView>(R.id.tvBarTitle).setText(R.string.mine_messages)
    }

    override fun initViews() {
        // Created with the view model and this activity before the list is bound; no reference to
        // it is kept here.
        MessageNavigator(viewModel, this)
        viewModel.run {
            messageAdapter.bindPages(this@MessageActivity, findViewById(R.id.rvMessage), findViewById(R.id.tvNoData),
                loadDataList, insertDataList, noData, noMoreData) { loadMessageListMore() }
        }
        viewModel.loadMessageList()
    }

    /**
     * A message leads to its web page, else the work it is about, else the homework to practise,
     * else its course.
     */
    private fun open(position: Int) {
        val content = messageAdapter[position].content
        // The order of these checks decides the target. A message with both a url and a
        // homework_reply_id opens the web page, and one with none of the four fields does nothing.
        when {
            !content.url.isNullOrEmpty() -> viewModel.jumpToWebAct(position)
            !content.homework_reply_id.isNullOrEmpty() -> viewModel.jumpHomeworkDetail(position)
            !content.homeworkId.isNullOrEmpty() -> viewModel.jumpPracticeDetail(position)
            !content.course_item_id.isNullOrEmpty() -> viewModel.jumpCourseDetail(position)
        }
    }

    override fun initClickListeners() {
        findViewById<View>(R.id.tvBack).setOnClickListener { finish() }
    }
}
