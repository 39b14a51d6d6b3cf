package com.seldedex.sunflower.ui.main

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.seldedex.common.base.activity.SunflowerBaseActivity
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.main.course.MainCourseFragment
import com.seldedex.sunflower.ui.main.home.HomeFragment
import com.seldedex.sunflower.ui.main.mine.MainMineFragment
import com.seldedex.sunflower.ui.main.studyreport.StudyReportFragment
import com.seldedex.sunflower.ui.main.vm.MainViewModel

/**
 * The main screen, where a logged-in student lands: a page for each tab of the bottom bar, the
 * selected one shown.
 */
class MainActivity : SunflowerBaseActivity(), BottomNavigationBar.OnTabSelectedListener {

    val viewModel: MainViewModel by viewModels()

    lateinit var bottomBar: BottomNavigationBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bottomBar = findViewById(R.id.bnbMain)
        bottomBar.setOnTabSelectedListener(this)
        bottomBar.selectTab(viewModel.selectedTab)
    }

    override fun onTabSelected(position: Int) {
        viewModel.selectedTab = position
        val transaction = supportFragmentManager.beginTransaction()
        for (i in TAB_TITLES.indices) {
            val page = supportFragmentManager.findFragmentByTag("tab$i")
            if (i == position) {
                if (page == null) transaction.add(R.id.flMainContainer, createPage(i), "tab$i") else transaction.show(page)
            } else if (page != null) {
                transaction.hide(page)
            }
        }
        transaction.commitNow()
    }

    private fun createPage(position: Int): Fragment = when (position) {
        0 -> HomeFragment()
        1 -> MainCourseFragment()
        2 -> StudyReportFragment()
        else -> MainMineFragment()
    }

    companion object {
        private val TAB_TITLES = intArrayOf(R.string.tab_home, R.string.tab_course, R.string.tab_report, R.string.tab_mine)
    }
}
