/*
 * Turns two LiveData event streams from InteractiveVideoViewModel into screen launches: a
 * be-teacher event opens BeTeacherActivity and a section-web event opens SectionWebActivity. Both
 * observers are registered once in init against the page's lifecycle owner, so they only deliver
 * while that owner is active and are removed when it is destroyed. Each handler copies the event's
 * fields into Intent extras, starts the intent through the page, then calls
 * NavigationHelper.onNavigated.
 */
package com.seldedex.sunflower.ui.course.interactivevideo.navigation

import android.content.Intent

import androidx.lifecycle.Observer

import com.seldedex.sunflower.ui.course.beteacher.BeTeacherActivity
import com.seldedex.sunflower.ui.course.detail.vm.CourseDetailViewModel
import com.seldedex.sunflower.ui.course.interactivevideo.vm.InteractiveVideoViewModel
import com.seldedex.sunflower.ui.course.web.SectionWebActivity
import com.seldedex.util.utils.NavigationHelper

import app.common.base.page.BasePage

/**
 * Building an instance is enough to start navigation, since init subscribes at once; there is no
 * separate start call.
 */
class InteractiveVideoNavigator constructor(
    val newContextPage: BasePage,
    val viewModel: InteractiveVideoViewModel
) {

    init {
        viewModel.getBeTeacherEvents().observe(newContextPage.lifecycleOwner(), object : Observer<CourseDetailViewModel.BeTeacherEvent> {
            override fun onChanged(t: CourseDetailViewModel.BeTeacherEvent) {
                val intent =
                    Intent(newContextPage.contextOrNull(), BeTeacherActivity::class.java)
                // The extra keys are plain strings, so the receiving activity must read them with
                // exactly the same spelling.
                intent.putExtra("BE_TEACHER_QUESTION_LIST", t.questionList)
                intent.putExtra("MODULE_REMOTE_ID",t.moduleRemoteId)
                intent.putExtra("CUR_ITEM_GROUP_ID",t.curItemGroupId)
                intent.putExtra("CUR_ITEM_MODULE_ID",t.curItemModuleId)
                newContextPage.startIntent(intent)
                NavigationHelper.onNavigated()
            }
        })

        viewModel.getSectionWebEvents().observe(newContextPage.lifecycleOwner(), object : Observer<CourseDetailViewModel.SectionWebEvent> {
            override fun onChanged(t: CourseDetailViewModel.SectionWebEvent) {
                val intent = Intent(newContextPage.contextOrNull(), SectionWebActivity::class.java)
                intent.putExtra("InteractiveDataKey", t.interactiveData)
                intent.putExtra("NEXT_SECTION_LIST", t.nextSectionList)
                // MODULE_REMOTE_ID, CUR_ITEM_GROUP_ID and CUR_ITEM_MODULE_ID are the same keys
                // sent to BeTeacherActivity; only the leading extras differ between the two
                // routes.
                intent.putExtra("MODULE_REMOTE_ID",t.moduleRemoteId)
                intent.putExtra("CUR_ITEM_GROUP_ID",t.curItemGroupId)
                intent.putExtra("CUR_ITEM_MODULE_ID",t.curItemModuleId)
                newContextPage.startIntent(intent)
                NavigationHelper.onNavigated()
            }
        })
    }


}
