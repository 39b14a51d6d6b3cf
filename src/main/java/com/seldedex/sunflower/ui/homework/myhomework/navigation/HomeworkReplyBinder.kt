package com.seldedex.sunflower.ui.homework.myhomework.navigation

import android.content.Intent
import androidx.lifecycle.Observer
import com.seldedex.common.entity.MyHomeworkModel
import com.seldedex.common.result.Event
import com.seldedex.sunflower.ui.homework.detail.HomeworkDetailActivity
import com.seldedex.sunflower.ui.homework.myhomework.vm.MyHomeworkViewModel
import app.common.base.page.BasePage

class HomeworkReplyBinder(val viewModel: MyHomeworkViewModel, private val newContextPage: BasePage) {

    init {
        // Each emitted model starts one detail screen: once handled, a page made again (after a
        // rotation) is not given it again. The observer is tied to the page's lifecycle.
        viewModel.jumpToHomeworkDetail.observe(newContextPage.lifecycleOwner(), object : Observer<Event<MyHomeworkModel>> {
            override fun onChanged(value: Event<MyHomeworkModel>) {
                val homework = value.getContentIfNotHandled() ?: return
                val intent = Intent(newContextPage.contextOrNull(), HomeworkDetailActivity::class.java)
                // The id is converted to Int under "homework_reply_id", so the detail screen must
                // read an Int extra with that key.
                intent.putExtra("homework_reply_id", homework.id.toInt())
                newContextPage.startIntent(intent)
            }
        })
    }

}
