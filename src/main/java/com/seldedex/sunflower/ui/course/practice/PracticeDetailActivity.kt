package com.seldedex.sunflower.ui.course.practice

import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.sunflower.R

/**
 * A homework's practice: its description, the punch-clock entries and their count. The
 * "homeworkId" extra comes as a String or a number, depending on the caller.
 */
class PracticeDetailActivity : SunflowerBaseAdaptActivity() {

    private val homeworkId: String
        get() = intent.extras?.get("homeworkId")?.toString().orEmpty()

    override fun getLayoutId(): Int = R.layout.activity_practice_detail

    override fun initTitleBar() {
    }

    override fun initViews() {
    }

    override fun initClickListeners() {
    }
}
