package com.seldedex.sunflower.ui.main.course.learned

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.seldedex.sunflower.ui.main.course.CourseListFragment
import com.seldedex.sunflower.ui.main.course.learned.vm.CourseLearnedViewModel

/**
 * The courses the student has learned.
 */
class CourseLearnedFragment : CourseListFragment() {

    override val viewModel by lazy { ViewModelProvider(this).get(CourseLearnedViewModel::class.java) }

    override fun initView(view: View) {
        super.initView(view)
        viewModel.run {
            bind(getCourseInfoList(), getInsertCourseInfoList(), getNoData(), getNoMoreData(), getJumpToCourseDetail())
        }
    }

    override fun load() = viewModel.getLearnedCourse()

    override fun loadMore() = viewModel.getLearnedCourseMore()
}
