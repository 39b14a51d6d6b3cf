/*
 * Connects a page to a SectionCommonViewModel by subscribing two observers to the view model's
 * event streams, one for be-teacher events and one for section web events.
 */
package com.seldedex.sunflower.ui.course.web.navigation

import com.seldedex.sunflower.ui.course.common.vm.SectionCommonViewModel
import app.common.base.page.BasePage

class SectionNavigator(newContextPage: BasePage, viewModel: SectionCommonViewModel) {
    init {
        // Both observers are registered with the page's lifecycleOwner and the same page.
        viewModel.getBeTeacherEvents().observe(newContextPage.lifecycleOwner(), BeTeacherObserver(newContextPage))
        viewModel.getSectionWebEvents().observe(newContextPage.lifecycleOwner(), SectionWebObserver(newContextPage))
    }
}
