package com.seldedex.sunflower.ui.course.detail.navigator

import core.base.ui.page.BasePage
import com.seldedex.sunflower.ui.course.detail.vm.CourseDetailViewModel

/**
 * Wires each LiveData of the view model to an observer that opens the matching screen; it holds no
 * state after construction.
 */
class CourseDetailNavigator(
    newContextPage: BasePage,
    viewModel: CourseDetailViewModel
) {

    init {
        // All observers use the view lifecycle owner, so they detach when the page's view is
        // destroyed and are not added twice when it is recreated.
        viewModel.liveRoomEvent.observe(
            newContextPage.viewLifecycleOwner,
            LiveRoomObserver(
                newContextPage
            )
        )

        // Observed only so courseDetail has an active observer; the observer itself does nothing.
        viewModel.courseDetail.observe(newContextPage.viewLifecycleOwner, EmptyCourseDetailObserver)

        viewModel.playVideoEvent.observe(newContextPage.viewLifecycleOwner, PlayVideoObserver(newContextPage))

        viewModel.practiceDetail.observe(
            newContextPage.viewLifecycleOwner,
            PracticeDetailObserver(
                newContextPage
            )
        )

        viewModel.beTeacherEvent.observe(newContextPage.viewLifecycleOwner, BeTeacherObserver(newContextPage))
        viewModel.interactiveVideoEvent.observe(newContextPage.viewLifecycleOwner,InteractiveVideoObserver(newContextPage))

        viewModel.sectionWebEvent.observe(newContextPage.viewLifecycleOwner, SectionWebObserver(newContextPage))

        viewModel.reportData.observe(newContextPage.viewLifecycleOwner, WebReportObserver(newContextPage))
    }
}
