/*
 * Launches InteractiveVideoActivity for each InteractiveVideoEvent, passing the interactive data,
 * module remote id, following-section list and current group and module ids as extras.
 */
package com.seldedex.sunflower.ui.course.detail.navigator

import android.content.Intent
import androidx.lifecycle.Observer
import app.common.base.page.BasePage
import com.seldedex.sunflower.ui.course.detail.vm.CourseDetailViewModel
import com.seldedex.sunflower.ui.course.interactivevideo.InteractiveVideoActivity

class InteractiveVideoObserver(private val newContextPage: BasePage) :
    Observer<CourseDetailViewModel.InteractiveVideoEvent> {

    override fun onChanged(event: CourseDetailViewModel.InteractiveVideoEvent) {
        val intent = Intent(newContextPage.contextOrNull(), InteractiveVideoActivity::class.java).apply {
            // These keys match the ones SectionWebObserver writes, and the receiving activity must
            // read extras under exactly these strings.
            putExtra("InteractiveDataKey", event.interactiveData)
            putExtra("MODULE_REMOTE_ID", event.moduleRemoteId)
            putExtra("NEXT_SECTION_LIST", event.nextSectionList)
            putExtra("CUR_ITEM_GROUP_ID", event.curItemGroupId)
            putExtra("CUR_ITEM_MODULE_ID", event.curItemModuleId)
        }
        newContextPage.startIntent(intent)
    }

}
