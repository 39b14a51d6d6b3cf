/*
 * Launches BeTeacherActivity for each BeTeacherEvent it receives, copying the event's question
 * list, module remote id and current group and module ids into intent extras, then calls
 * NavigationHelper.onNavigated.
 */
package com.seldedex.sunflower.ui.course.web.navigation

import android.content.Intent
import androidx.lifecycle.Observer
import com.seldedex.sunflower.ui.course.beteacher.BeTeacherActivity
import com.seldedex.sunflower.ui.course.detail.vm.CourseDetailViewModel.BeTeacherEvent
import com.seldedex.util.utils.NavigationHelper
import app.common.base.page.BasePage

internal class BeTeacherObserver(private val newContextPage: BasePage?) : Observer<BeTeacherEvent?> {
    override fun onChanged(beTeacherEvent: BeTeacherEvent?) {
        // The page and the event are both force-unwrapped, so a null for either throws before any
        // activity is started.
        val intent = Intent(newContextPage!!.contextOrNull(), BeTeacherActivity::class.java)
        intent.putExtra("BE_TEACHER_QUESTION_LIST", beTeacherEvent!!.questionList)
        intent.putExtra("MODULE_REMOTE_ID", beTeacherEvent.moduleRemoteId)
        intent.putExtra("CUR_ITEM_GROUP_ID", beTeacherEvent.curItemGroupId)
        intent.putExtra("CUR_ITEM_MODULE_ID", beTeacherEvent.curItemModuleId)
        newContextPage.startIntent(intent)

        // This runs only after startIntent has returned without throwing.
        NavigationHelper.onNavigated()
    }
}
