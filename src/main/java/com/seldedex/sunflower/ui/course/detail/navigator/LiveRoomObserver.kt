/*
 * Opens LiveRoomActivity for each LiveRoomEvent, passing the course detail and user IM info as
 * extras, but only when the page's context is a SunflowerBaseActivity.
 */
package com.seldedex.sunflower.ui.course.detail.navigator

import android.content.Intent
import androidx.lifecycle.Observer
import app.common.base.page.BasePage
import com.seldedex.common.base.activity.SunflowerBaseActivity
import com.seldedex.sunflower.ui.course.detail.vm.CourseDetailViewModel
import com.seldedex.sunflower.ui.course.live.LiveRoomActivity
import core.base.ui.callback.ActivityRunnable

class LiveRoomObserver(private val newContextPage: BasePage) : Observer<CourseDetailViewModel.LiveRoomEvent> {

    override fun onChanged(event: CourseDetailViewModel.LiveRoomEvent) {
        // Any other context, including none, drops the event without a launch.
        if (newContextPage.contextOrNull() is SunflowerBaseActivity) {
            (newContextPage.contextOrNull() as SunflowerBaseActivity).runWhenReady(object : ActivityRunnable {
                override fun run() {
                    // The intent uses the context as read when run executes, not the one checked
                    // above.
                    val intent = Intent(newContextPage.contextOrNull(), LiveRoomActivity::class.java)
                    intent.putExtra("COURSE_DETAIL", event.courseDetail)
                    intent.putExtra("USER_IM_INFO", event.userImInfo)
                    newContextPage.startIntent(intent)
                }
            })
        }
    }

}
