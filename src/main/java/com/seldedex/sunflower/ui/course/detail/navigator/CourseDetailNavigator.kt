/*
 * Connects the course-detail view model to navigation. On construction it subscribes one observer
 * to each of eight LiveData streams, each bound to the page's lifecycle owner, and keeps no other
 * state. The view model emits values, and each observer turns its value into a screen launch,
 * except for courseDetail, whose observer is empty.
 */
package com.seldedex.sunflower.ui.course.detail.navigator

import app.common.base.page.BasePage
import com.seldedex.sunflower.ui.course.detail.vm.CourseDetailViewModel

class CourseDetailNavigator(
    newContextPage: BasePage,
    viewModel: CourseDetailViewModel
) {

    init {
        // All observers use the page's own lifecycle, so they detach when the page is
        // destroyed.
        viewModel.liveRoomEvent.observe(
            newContextPage.lifecycleOwner(),
            LiveRoomObserver(
                newContextPage
            )
        )

        // The empty observer only keeps courseDetail active while the page is active.
        viewModel.courseDetail.observe(newContextPage.lifecycleOwner(), EmptyCourseDetailObserver)

        viewModel.playVideoEvent.observe(newContextPage.lifecycleOwner(), PlayVideoObserver(newContextPage))

        viewModel.practiceDetail.observe(
            newContextPage.lifecycleOwner(),
            PracticeDetailObserver(
                newContextPage
            )
        )

        viewModel.beTeacherEvent.observe(newContextPage.lifecycleOwner(), BeTeacherObserver(newContextPage))
        viewModel.interactiveVideoEvent.observe(newContextPage.lifecycleOwner(),InteractiveVideoObserver(newContextPage))

        viewModel.sectionWebEvent.observe(newContextPage.lifecycleOwner(), SectionWebObserver(newContextPage))

        viewModel.reportData.observe(newContextPage.lifecycleOwner(), WebReportObserver(newContextPage))
    }
}
