/*
 * Launches SectionWebActivity for each SectionWebEvent it receives, passing the interactive data,
 * the next section list, the module remote id and the current group and module ids as intent
 * extras, then calls NavigationHelper.onNavigated.
 */
package com.seldedex.sunflower.ui.course.web.navigation

import android.content.Intent
import androidx.lifecycle.Observer
import com.seldedex.sunflower.ui.course.detail.vm.CourseDetailViewModel.SectionWebEvent
import com.seldedex.sunflower.ui.course.web.SectionWebActivity
import com.seldedex.util.utils.NavigationHelper
import app.common.base.page.BasePage

internal class SectionWebObserver(private val newContextPage: BasePage?) : Observer<SectionWebEvent?> {
    override fun onChanged(sectionWebEvent: SectionWebEvent?) {
        // The page and the event are both force-unwrapped, so a null for either throws before any
        // intent is sent.
        val intent = Intent(newContextPage!!.contextOrNull(), SectionWebActivity::class.java)
        intent.putExtra("InteractiveDataKey", sectionWebEvent!!.interactiveData)
        intent.putExtra("NEXT_SECTION_LIST", sectionWebEvent.nextSectionList)
        // These three id keys are the same ones BeTeacherObserver writes, so both target
        // activities can read them under the same names.
        intent.putExtra("MODULE_REMOTE_ID", sectionWebEvent.moduleRemoteId)
        intent.putExtra("CUR_ITEM_GROUP_ID", sectionWebEvent.curItemGroupId)
        intent.putExtra("CUR_ITEM_MODULE_ID", sectionWebEvent.curItemModuleId)
        newContextPage.startIntent(intent)

        NavigationHelper.onNavigated()
    }
}
