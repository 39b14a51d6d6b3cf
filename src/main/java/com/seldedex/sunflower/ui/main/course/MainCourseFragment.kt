/*
 * Shows a two-page course pager and keeps two tab labels in step with it. When a page is selected,
 * its label turns black and its underline view appears, while the other label turns grey and its
 * underline is hidden. Tapping a label moves the pager to that page. Every view lookup goes
 * through requireView, so these methods must run only while the fragment's view exists.
 */
package com.seldedex.sunflower.ui.main.course

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.seldedex.common.base.fragment.SunflowerBaseFragment
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.main.course.adapter.CourseStatusAdapter
import com.seldedex.util.utils.setSafeClickListener

class MainCourseFragment : SunflowerBaseFragment() {

    override fun getLayoutId() = R.layout.fragment_course

    override fun initView(view: View) {
        // The adapter takes this fragment as its owner.
        requireView().findViewById<ViewPager2>(R.id.vp2Course).adapter = CourseStatusAdapter(this)
        requireView().findViewById<ViewPager2>(R.id.vp2Course).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only position 0 counts as the learned tab; every other position styles the
                // unlearned tab as selected.
                if (position == 0) {
                    requireView().findViewById<TextView>(R.id.tvLearned).setTextColor(Color.BLACK)
                    requireView().findViewById<View>(R.id.viewLearned).visibility = View.VISIBLE
                    // The !! throws if getSafeContext returns null, for example once the fragment
                    // is detached.
                    requireView().findViewById<TextView>(R.id.tvUnLearned).setTextColor(ContextCompat.getColor(getSafeContext()!!, R.color.colorFFA1A5B8))
                    requireView().findViewById<View>(R.id.viewUnLearned).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.tvUnLearned).setTextColor(Color.BLACK)
                    requireView().findViewById<View>(R.id.viewUnLearned).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvLearned).setTextColor(ContextCompat.getColor(getSafeContext()!!, R.color.colorFFA1A5B8))
                    requireView().findViewById<View>(R.id.viewLearned).visibility = View.GONE
                }
            }
        })
    }

    // Tapping a tab label switches the pager to its page
    override fun bindTabClicks() {
        requireView().findViewById<TextView>(R.id.tvLearned).setSafeClickListener {
            // Setting the item only when it differs avoids a redundant page change when the
            // current tab is tapped again.
            if (requireView().findViewById<ViewPager2>(R.id.vp2Course).currentItem != 0)
                requireView().findViewById<ViewPager2>(R.id.vp2Course).currentItem = 0
        }
        requireView().findViewById<TextView>(R.id.tvUnLearned).setSafeClickListener {
            if (requireView().findViewById<ViewPager2>(R.id.vp2Course).currentItem != 1)
                requireView().findViewById<ViewPager2>(R.id.vp2Course).currentItem = 1
        }
    }

    /**
     * Has no body, so this fragment loads no data of its own.
     */
    override fun loadData() {

    }

}
