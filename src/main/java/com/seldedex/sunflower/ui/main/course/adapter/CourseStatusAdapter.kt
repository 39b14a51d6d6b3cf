package com.seldedex.sunflower.ui.main.course.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seldedex.sunflower.ui.main.course.learned.CourseLearnedFragment
import com.seldedex.sunflower.ui.main.course.unlearned.CourseUnLearnedFragment

/**
 * The course screen's two pages: 0 the courses learned, 1 those not yet learned.
 */
class CourseStatusAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) CourseLearnedFragment() else CourseUnLearnedFragment()
}
