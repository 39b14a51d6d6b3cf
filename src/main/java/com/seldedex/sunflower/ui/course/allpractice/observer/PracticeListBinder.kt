package com.seldedex.sunflower.ui.course.allpractice.observer

import android.content.Intent
import androidx.lifecycle.Observer
import com.seldedex.common.entity.PracticeItem
import com.seldedex.sunflower.ui.course.allpractice.vm.AllPracticeViewModel
import com.seldedex.sunflower.ui.course.practice.PracticeDetailActivity
import app.common.base.page.BasePage

// Opens the practice detail page whenever the observed practice item changes.
class PracticeListBinder(viewModel: AllPracticeViewModel, contextPage: BasePage) {
    /**
     * Every change of the selected item starts a new detail page; the observer lives as long as
     * the lifecycle from lifecycleOwner().
     */
    init {
        viewModel.selectedItem.observe(contextPage.lifecycleOwner(), object : Observer<PracticeItem> {
            override fun onChanged(item: PracticeItem) {
                val intent = Intent(contextPage.contextOrNull(), PracticeDetailActivity::class.java)
                // The id is passed as text under "homeworkId"; the detail page takes text or a
                // number.
                intent.putExtra("homeworkId", item.id.toString())
                contextPage.startIntent(intent)
            }
        })
    }
}
