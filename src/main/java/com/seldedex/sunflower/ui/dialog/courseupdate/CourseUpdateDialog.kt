package com.seldedex.sunflower.ui.dialog.courseupdate

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.prefs.AppPrefs
import com.seldedex.common.utils.gone
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.dialog.courseupdate.vm.UpdateCourseSourceViewModel
import com.seldedex.sunflower.ui.dialog.update.DownloadProgressDialog

/**
 * Downloads the course resource archive as soon as it opens, showing its progress; once the
 * archive is unpacked where the course files are read, its version is kept and the dialog closes.
 */
class CourseUpdateDialog : DownloadProgressDialog() {

    /**
     * Lazy, so the ViewModel is first made once the dialog is attached and its DI-backed factory
     * can be reached.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(UpdateCourseSourceViewModel::class.java) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val version = requireArguments().getString(VERSION).orEmpty()
        tvTitle.text = getString(R.string.course_update_title, version)
        tvDesc.setText(R.string.course_update_desc)
        btnCancel.setText(R.string.course_update_close)
        observeDownload(viewModel.mDownloadStartLiveData, viewModel.mDownloadProgressLiveData, viewModel.mException)
        viewModel.mDownloadCompleteLiveData.observe(viewLifecycleOwner) {
            // The version is stored only after a completed download, so a failed or closed one
            // keeps the old version.
            AppPrefs.h5OfflineResourceVersion = version
            dismissAllowingStateLoss()
        }
        // Only on first creation; after recreation the download is not started a second time.
        if (savedInstanceState == null) {
            // The base class keeps its button row private, so it is looked up here and hidden
            // before any progress arrives.
            view.findViewById<View>(R.id.llUpdateButtons).gone()
            startDownload()
        }
    }

    override fun startDownload() {
        viewModel.downloadCourseSource(requireArguments().getString(URL).orEmpty())
    }

    companion object {
        private const val VERSION = "version"
        private const val URL = "url"

        /**
         * Version and url travel in arguments, so they survive the dialog being recreated.
         */
        fun create(version: String, url: String) = CourseUpdateDialog().apply {
            arguments = Bundle().apply {
                putString(VERSION, version)
                putString(URL, url)
            }
        }
    }
}
