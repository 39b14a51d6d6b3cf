/*
 * Keeps the IM info passed to enter, starts ImKit on the socket server address and logs in; a
 * successful login sets joined. toggleHand needs both that info and a joined state, picks the
 * raise or reset message from the current hand state, and flips handRaised only once the send
 * succeeds. Every IM failure, on login or on send, becomes a toast with the error description or,
 * if there is none, the error code.
 */
package com.seldedex.sunflower.ui.course.live.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.shared.base.prefs.ApiServer
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.entity.UserImInfo
import com.seldedex.sunflower.ui.course.live.message.LiveMessageBuilder
import core.common.im.kit.ImKit
import core.common.im.kit.message.MessageInfo

/**
 * The live room: the student's IM account logs in to the class group, and raising or putting down
 * a hand goes to the group as a message.
 */
class LiveRoomViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app) {

    private val mutableJoined = MutableLiveData<Boolean>()
    /**
     * Starts at false, so the first toggle sends a raise-hand message.
     */
    private val mutableHandRaised = MutableLiveData(false)
    private var imInfo: UserImInfo? = null

    val joined: LiveData<Boolean> get() = mutableJoined
    val handRaised: LiveData<Boolean> get() = mutableHandRaised

    fun enter(info: UserImInfo) {
        imInfo = info
        ImKit.init(ApiServer.SOCKET_SERVER.url())
        ImKit.login(info.user_id, info.user_sig, callback { mutableJoined.value = true })
    }

    fun toggleHand() {
        val info = imInfo ?: return
        // Taps made before login has succeeded are ignored.
        if (mutableJoined.value != true) return
        // A null value counts as down, the same as false, so the next message is a raise.
        val raise = mutableHandRaised.value != true
        val message = if (raise) LiveMessageBuilder.buildRaiseHand(info.user_id) else LiveMessageBuilder.buildResetRaiseHand(info.user_id)
        send(info, message) { mutableHandRaised.value = raise }
    }

    private fun send(info: UserImInfo, message: MessageInfo, done: () -> Unit) {
        ImKit.sendGroupMessage(info.group_id, message, callback(done))
    }

    /**
     * One callback shape serves both login and send: success runs the given block, and an error
     * only shows a toast.
     */
    private fun callback(done: () -> Unit) = object : ImKit.Callback {
        override fun onSuccess() = done()

        override fun onError(code: Int, desc: String?) = postToast(desc ?: code.toString())
    }
}
