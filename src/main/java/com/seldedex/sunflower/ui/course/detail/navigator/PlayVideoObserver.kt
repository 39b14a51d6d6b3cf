/*
 * Starts PlayVideoActivity for each PlayVideoEvent, passing the video's url and length and the
 * course item id as intent extras.
 */
package com.seldedex.sunflower.ui.course.detail.navigator

import android.content.Intent
import androidx.lifecycle.Observer
import app.common.base.page.BasePage
import com.seldedex.sunflower.ui.course.detail.vm.CourseDetailViewModel
import com.seldedex.sunflower.ui.video.PlayVideoActivity

class PlayVideoObserver(private val newContextPage: BasePage) : Observer<CourseDetailViewModel.PlayVideoEvent> {

    override fun onChanged(event: CourseDetailViewModel.PlayVideoEvent) {
        //动态跳转视频 Activity
        val intent =
            Intent(newContextPage.contextOrNull(), PlayVideoActivity::class.java).apply {
                putExtra("VIDEO_PLAY_URL", event.video.url)
                putExtra("VIDEO_LENGTH", event.video.time)
                // Unlike the upper-case keys above, this key is lower-case, and the player must
                // read it under exactly this string.
                putExtra("course_item_id", event.courseItemId)
            }
        newContextPage.startIntent(intent)
    }

}
