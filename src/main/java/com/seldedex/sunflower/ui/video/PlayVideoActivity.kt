package com.seldedex.sunflower.ui.video

import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.sunflower.R

/**
 * A course's video (extras VIDEO_PLAY_URL, VIDEO_LENGTH, course_item_id).
 */
class PlayVideoActivity : SunflowerBaseAdaptActivity() {

    override fun getLayoutId(): Int = R.layout.activity_play_video

    override fun initTitleBar() {
    }

    override fun initViews() {
    }

    override fun initClickListeners() {
    }
}
