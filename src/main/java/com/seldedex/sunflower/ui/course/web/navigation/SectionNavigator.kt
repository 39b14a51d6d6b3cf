package com.seldedex.sunflower.ui.course.web.navigation

import com.seldedex.sunflower.ui.course.common.vm.SectionCommonViewModel
import lib.page.core.base.BasePage

/**
 * Binds both navigation events to the page's lifecycle owner, so observers stop receiving events
 * once that page is destroyed.
 */
class SectionNavigator(newContextPage: BasePage, viewModel: SectionCommonViewModel) {
    init {
        viewModel.getBeTeacherEvents().observe(newContextPage.getLifecycleOwner(), BeTeacherObserver(newContextPage))
        viewModel.getSectionWebEvents().observe(newContextPage.getLifecycleOwner(), SectionWebObserver(newContextPage))
    }
}
