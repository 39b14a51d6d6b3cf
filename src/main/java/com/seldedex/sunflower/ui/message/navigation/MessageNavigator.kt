/*
 * Turns jump events from the message view model into screen launches: four observers tied to the
 * page's lifecycle each build an explicit Intent to one destination activity, copy fields from the
 * emitted url or message into extras, and start it through the page. All wiring happens at
 * construction, so no further calls are needed.
 */
package com.seldedex.sunflower.ui.message.navigation

import android.content.Intent
import androidx.lifecycle.Observer
import app.common.base.page.BasePage
import com.seldedex.common.entity.MessageModel
import com.seldedex.sunflower.ui.course.detail.CourseDetailActivity
import com.seldedex.sunflower.ui.course.practice.PracticeDetailActivity
import com.seldedex.sunflower.ui.homework.detail.HomeworkDetailActivity
import com.seldedex.sunflower.ui.message.vm.MessageViewModel
import com.seldedex.sunflower.ui.web.WebActivity

/**
 * Opens the matching screen whenever the message view model emits a jump event.
 */
class MessageNavigator(
    val viewModel: MessageViewModel,
    private val newContextPage: BasePage
) {
    init {
        // Observing with the page's lifecycle owner means events reach this observer only while
        // that owner is active, and the observer is removed when the owner is destroyed.
        viewModel.jumpToWebAct.observe(newContextPage.lifecycleOwner(), object : Observer<String> {
            override fun onChanged(url: String) {
                Intent(newContextPage.contextOrNull(), WebActivity::class.java).apply {
                    // The emitted url is passed unchanged as the "url" extra.
                    putExtra("url", url)
                    newContextPage.startIntent(this)
                }
            }
        })

        viewModel.jumpHomeworkDetail.observe(newContextPage.lifecycleOwner(),
            object : Observer<MessageModel> {
                override fun onChanged(messageModel: MessageModel) {
                    Intent(newContextPage.contextOrNull(), HomeworkDetailActivity::class.java).apply {
                        // The non-null assertion makes a message without homework_reply_id throw
                        // here rather than open the screen. The value is converted to Int before
                        // it is stored.
                        putExtra("homework_reply_id", messageModel.content.homework_reply_id!!.toInt())
                        newContextPage.startIntent(this)
                    }
                }
            })

        viewModel.jumpCourseDetail.observe(newContextPage.lifecycleOwner(),object : Observer<MessageModel>{
            override fun onChanged(messageModel: MessageModel) {
                val intent = Intent(newContextPage.contextOrNull(), CourseDetailActivity::class.java)
                // Both course ids are copied as they are, with no null check, unlike the homework
                // branch.
                intent.putExtra("course_item_id",messageModel.content.course_item_id)
                intent.putExtra("class_schedule_id", messageModel.content.class_schedule_id)
                newContextPage.startIntent(intent)
            }

        })

        viewModel.jumpPracticeDetail.observe(newContextPage.lifecycleOwner(),object : Observer<MessageModel>{
            override fun onChanged(messageModel: MessageModel) {
                val intent = Intent(newContextPage.contextOrNull(),PracticeDetailActivity::class.java)
                // Unlike the other keys, this extra key is camel-case, so the receiving screen
                // must read exactly "homeworkId".
                intent.putExtra("homeworkId", messageModel.content.homeworkId)
                newContextPage.startIntent(intent)
            }

        })
    }
}
