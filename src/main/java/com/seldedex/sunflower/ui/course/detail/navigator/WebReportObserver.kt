/*
 * Opens WebActivity on a study-report URL whenever reportData emits, and builds that URL from the
 * report's id and homework_reply_id.
 */
package com.seldedex.sunflower.ui.course.detail.navigator

import android.content.Intent
import androidx.lifecycle.Observer
import app.common.base.page.BasePage
import com.seldedex.common.entity.ReportData
import com.seldedex.sunflower.ui.main.studyreport.StudyReportUrlBuilder
import com.seldedex.sunflower.ui.web.WebActivity

class WebReportObserver(private val newContextPage: BasePage) : Observer<ReportData> {

    override fun onChanged(data: ReportData) {
        // run lets both fields resolve against data, and the builder receives them in this order.
        val url = data.run {
            StudyReportUrlBuilder.build(id, homework_reply_id)
        }
        val webIntent = Intent(newContextPage.contextOrNull(), WebActivity::class.java)
        webIntent.putExtra("url", url)
        newContextPage.startIntent(webIntent)
    }

}
