/*
 * Starts SectionWebActivity for each SectionWebEvent, carrying the interactive data,
 * following-section list, module remote id and current group and module ids as extras. It uses the
 * same keys that InteractiveVideoObserver writes.
 */
package com.seldedex.sunflower.ui.course.detail.navigator

import android.content.Intent
import androidx.lifecycle.Observer
import app.common.base.page.BasePage
import com.seldedex.sunflower.ui.course.detail.vm.CourseDetailViewModel
import com.seldedex.sunflower.ui.course.web.SectionWebActivity

class SectionWebObserver(private val newContextPage: BasePage) :
    Observer<CourseDetailViewModel.SectionWebEvent> {

    override fun onChanged(event: CourseDetailViewModel.SectionWebEvent) {
        // A fresh intent is built for each event, so no extras carry over between events.
        val intent = Intent(newContextPage.contextOrNull(), SectionWebActivity::class.java).apply {
            putExtra("InteractiveDataKey", event.interactiveData)
            putExtra("NEXT_SECTION_LIST", event.nextSectionList)
            putExtra("MODULE_REMOTE_ID", event.moduleRemoteId)
            putExtra("CUR_ITEM_GROUP_ID", event.curItemGroupId)
            putExtra("CUR_ITEM_MODULE_ID", event.curItemModuleId)
        }
        newContextPage.startIntent(intent)
    }

}
