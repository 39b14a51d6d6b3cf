/*
 * Reads the course detail and the IM account from the intent, shows the lesson title, and ties two
 * labels to the view model's joined and hand state before entering the room. The room is entered
 * only when the IM info extra is present; without it the screen closes. Taps on the hand label go
 * to toggleHand, which flips the label only after the group message has been sent.
 */
package com.seldedex.sunflower.ui.course.live

import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.common.entity.CourseDetailModel
import com.seldedex.common.entity.UserImInfo
import com.seldedex.common.result.EventObserver
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.course.live.vm.LiveRoomViewModel

/**
 * A lesson's live room (extras COURSE_DETAIL and USER_IM_INFO): the student is in the class group
 * and can raise a hand.
 */
class LiveRoomActivity : SunflowerBaseAdaptActivity() {

    private val viewModel: LiveRoomViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_live_room

    override fun initTitleBar() {
        findViewById<TextView>(R.id.tvBack).setOnClickListener { finish() }
    }

    override fun initViews() {
        // The "as?" casts give null when an extra is missing or has another type, so a missing
        // detail leaves the title empty instead of throwing.
        val detail = intent.getSerializableExtra("COURSE_DETAIL") as? CourseDetailModel
        val info = intent.getSerializableExtra("USER_IM_INFO") as? UserImInfo
        ActivityCompat.requireViewById<TextView>(this, R.id.tvBarTitle).text = detail?.course_item_title
        val tvLiveState = ActivityCompat.requireViewById<TextView>(this, R.id.tvLiveState)
        val tvRaiseHand = ActivityCompat.requireViewById<TextView>(this, R.id.tvRaiseHand)
        // joined is only ever set to true, so this label changes once, after login succeeds.
        viewModel.joined.observe(this) { tvLiveState.setText(R.string.live_joined) }
        viewModel.handRaised.observe(this) { raised ->
            tvRaiseHand.setText(if (raised) R.string.live_hand_down else R.string.live_raise_hand)
        }
        viewModel.toastMsg.observe(this, EventObserver { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() })
        // With no IM info there is no account to log in with, so the screen finishes instead of
        // entering.
        if (info == null) finish() else viewModel.enter(info)
    }

    override fun initClickListeners() {
        findViewById<TextView>(R.id.tvRaiseHand).setOnClickListener { viewModel.toggleHand() }
    }
}
