/*
 * Turns each BeTeacherEvent from the course-detail view model into a launch of BeTeacherActivity.
 * The event's question list, module remote id and current group and module ids are copied into
 * intent extras.
 */
package com.seldedex.sunflower.ui.course.detail.navigator

import android.content.Intent
import androidx.lifecycle.Observer
import app.common.base.page.BasePage
import com.seldedex.sunflower.ui.course.beteacher.BeTeacherActivity
import com.seldedex.sunflower.ui.course.detail.vm.CourseDetailViewModel

class BeTeacherObserver(private val newContextPage: BasePage) : Observer<CourseDetailViewModel.BeTeacherEvent> {

    override fun onChanged(event: CourseDetailViewModel.BeTeacherEvent) {
        val intent = Intent(newContextPage.contextOrNull(), BeTeacherActivity::class.java).apply {
            // The receiving activity must read each extra under exactly these keys.
            putExtra("BE_TEACHER_QUESTION_LIST", event.questionList)
            putExtra("MODULE_REMOTE_ID", event.moduleRemoteId)
            putExtra("CUR_ITEM_GROUP_ID", event.curItemGroupId)
            putExtra("CUR_ITEM_MODULE_ID", event.curItemModuleId)
        }
        newContextPage.startIntent(intent)
    }

}
