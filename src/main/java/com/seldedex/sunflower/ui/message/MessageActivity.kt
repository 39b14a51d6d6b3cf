package com.seldedex.sunflower.ui.message

import androidx.activity.viewModels
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.message.vm.MessageViewModel

/**
 * The student's messages.
 */
class MessageActivity : Hilt_MessageActivity() {

    private val viewModel: MessageViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_message

    override fun initTitleBar() {
    }

    override fun initViews() {
        viewModel.loadMessageList()
    }

    override fun initClickListeners() {
    }
}
