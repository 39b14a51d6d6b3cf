package com.seldedex.sunflower.ui.course.interactivevideo

import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.sunflower.R

/**
 * A section's video with questions on its way (extras InteractiveDataKey, NEXT_SECTION_LIST,
 * MODULE_REMOTE_ID, CUR_ITEM_GROUP_ID, CUR_ITEM_MODULE_ID).
 */
class InteractiveVideoActivity : SunflowerBaseAdaptActivity() {

    override fun getLayoutId(): Int = R.layout.activity_interactive_video

    override fun initTitleBar() {
    }

    override fun initViews() {
    }

    override fun initClickListeners() {
    }
}
