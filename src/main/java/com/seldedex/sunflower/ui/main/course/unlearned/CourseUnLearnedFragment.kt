package com.seldedex.sunflower.ui.main.course.unlearned

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.seldedex.sunflower.ui.main.course.CourseListFragment
import com.seldedex.sunflower.ui.main.course.unlearned.vm.CourseUnLearnedViewModel

/**
 * The courses the student has not learned yet.
 */
class CourseUnLearnedFragment : CourseListFragment() {

    override val viewModel by lazy { ViewModelProvider(this).get(CourseUnLearnedViewModel::class.java) }

    override fun initView(view: View) {
        super.initView(view)
        // Called after super.initView, so whatever the base class sets up is in place before the
        // view model is bound.
        viewModel.run { bind(courseInfoList, insertCourseInfoList, noData, noMoreData, jumpToCourseDetail) }
    }

    /**
     * load asks for the first page, loadMore for the next one.
     */
    override fun load() = viewModel.getUnLearnedCourse()

    override fun loadMore() = viewModel.getUnLearnedCourseMore()
}
