package com.seldedex.sunflower.ui.course.beteacher

import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.sunflower.R

/**
 * The small teacher: the student answers the section's questions aloud (extras
 * BE_TEACHER_QUESTION_LIST, MODULE_REMOTE_ID, CUR_ITEM_GROUP_ID, CUR_ITEM_MODULE_ID).
 */
class BeTeacherActivity : SunflowerBaseAdaptActivity() {

    override fun getLayoutId(): Int = R.layout.activity_be_teacher

    override fun initTitleBar() {
    }

    override fun initViews() {
    }

    override fun initClickListeners() {
    }
}
