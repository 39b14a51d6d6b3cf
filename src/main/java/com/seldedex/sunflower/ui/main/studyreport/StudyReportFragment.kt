/*
 * Lists the student's study reports as rows of title, class and creation date, paged by
 * RowAdapter. loadData fetches the first page, and scrolling to the end asks the view model for
 * the next one. A tap goes through openReportDetail; the report that getJumpToReportDetail then
 * emits opens WebActivity at the address built from its id and homework reply id.
 */
package com.seldedex.sunflower.ui.main.studyreport

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.seldedex.common.base.fragment.BaseFragment
import com.seldedex.common.entity.StudyReportItem
import com.seldedex.common.result.EventObserver
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.main.mine.RowAdapter
import com.seldedex.sunflower.ui.main.studyreport.vm.StudyReportViewModel
import com.seldedex.sunflower.ui.web.WebActivity
import com.seldedex.util.utils.DateFormatter

/**
 * The Report tab: the student's study reports, more at the end of the list; a report opens as a
 * web page.
 */
class StudyReportFragment : BaseFragment() {

    private val viewModel by lazy { ViewModelProvider(this).get(StudyReportViewModel::class.java) }

    private val reportAdapter = RowAdapter<StudyReportItem>(
        { it.title to "${it.class_name} · ${DateFormatter.formatTime(it.create_time.toLong(), "yyyy-MM-dd")}" },
        { viewModel.openReportDetail(it) }
    )

    override fun getLayoutId() = R.layout.fragment_study_report

    override fun initView(view: View) {
        val owner = viewLifecycleOwner
        viewModel.run {
            // The four LiveData are passed as first page, more page, no data, no more data,
            // matching the order bindPages takes them; the trailing lambda fetches the next page.
            reportAdapter.bindPages(owner, view.findViewById(R.id.rvReport), view.findViewById(R.id.tvNoData),
                getStudyReportDataList(), getInsertDataList(), getNoData(), getNoMoreData()) { loadStudyReportListMoreData() }
        }
        viewModel.getJumpToReportDetail().observe(owner) {
            startActivity(Intent(mContext, WebActivity::class.java).putExtra("url", StudyReportUrlBuilder.build(it.id, it.homework_reply_id)))
        }
        viewModel.toastMsg.observe(owner, EventObserver { Toast.makeText(mContext, it, Toast.LENGTH_SHORT).show() })
    }

    override fun loadData() = viewModel.loadStudyReportList()
}
