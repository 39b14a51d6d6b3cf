/*
 * Opens PracticeDetailActivity each time practiceDetail emits a CourseDetailModel, passing only
 * its homework_id under the homeworkId extra.
 */
package com.seldedex.sunflower.ui.course.detail.navigator

import android.content.Intent
import androidx.lifecycle.Observer
import app.common.base.page.BasePage
import com.seldedex.common.entity.CourseDetailModel
import com.seldedex.sunflower.ui.course.practice.PracticeDetailActivity

class PracticeDetailObserver(private val newContextPage: BasePage) : Observer<CourseDetailModel> {

    override fun onChanged(detail: CourseDetailModel) {
        val intent =
            Intent(newContextPage.contextOrNull(), PracticeDetailActivity::class.java)
        // Every other field of the model is left out of the intent.
        intent.putExtra("homeworkId", detail.homework_id)
        newContextPage.startIntent(intent)
    }

}
