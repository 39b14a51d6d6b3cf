package com.seldedex.sunflower.ui.course.allpractice.observer

import android.content.Intent
import androidx.lifecycle.Observer
import com.seldedex.common.entity.PracticeItem
import com.seldedex.sunflower.ui.course.allpractice.vm.AllPracticeViewModel
import com.seldedex.sunflower.ui.course.practice.PracticeDetailActivity
import e.j.a.g.a

// Opens the practice detail page whenever the observed practice item changes.
class PracticeListBinder(viewModel: AllPracticeViewModel, contextPage: a) {
    /**
     * Every change of the selected item starts a new detail page; the observer lives as long as
     * the lifecycle from s().
     */
    init {
        viewModel.selectedItem.observe(contextPage.s(), object : Observer<PracticeItem> {
            override fun onChanged(item: PracticeItem) {
                val intent = Intent(contextPage.z(), PracticeDetailActivity::class.java)
                // The id is passed as text under "homeworkId", so the detail page must read a
                // String extra.
                intent.putExtra("homeworkId", item.id.toString())
                contextPage.w(intent)
            }
        })
    }
}
