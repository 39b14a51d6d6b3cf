package com.seldedex.sunflower.ui.dialog.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.seldedex.common.utils.gone
import com.seldedex.common.utils.visible
import com.seldedex.sunflower.R
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * A dialog that downloads a file and shows how far it has got. Confirming starts the download (or
 * tries again after a failure), the buttons hiding while it runs; the other button closes it. Its
 * ViewModels are made by the DI graph, through its activity's part of it.
 */
abstract class DownloadProgressDialog : DialogFragment(), GeneratedComponentManager<Any> {

    /**
     * Lazy, since the component can only be reached once the fragment is attached.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }

    protected lateinit var tvTitle: TextView
    protected lateinit var tvDesc: TextView
    protected lateinit var tvProgress: TextView
    protected lateinit var pbProgress: ProgressBar
    protected lateinit var btnCancel: Button
    protected lateinit var btnConfirm: Button
    private lateinit var llButtons: View

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Uses the DI graph's factory, so ViewModels made through this dialog get their injected
     * dependencies; the default factory is the fallback when none is returned.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this) ?: super.getDefaultViewModelProviderFactory()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_update, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps do not close it; only the cancel button or a subclass
        // does.
        isCancelable = false
        tvTitle = view.findViewById(R.id.tvUpdateTitle)
        tvDesc = view.findViewById(R.id.tvUpdateDesc)
        tvProgress = view.findViewById(R.id.tvUpdateProgress)
        pbProgress = view.findViewById(R.id.pbUpdate)
        llButtons = view.findViewById(R.id.llUpdateButtons)
        btnCancel = view.findViewById(R.id.btnUpdateCancel)
        btnConfirm = view.findViewById(R.id.btnUpdateConfirm)
        // dismissAllowingStateLoss avoids throwing when state has already been saved.
        btnCancel.setOnClickListener { dismissAllowingStateLoss() }
        btnConfirm.setOnClickListener {
            llButtons.gone()
            startDownload()
        }
    }

    protected abstract fun startDownload()

    protected fun observeDownload(start: LiveData<Boolean>, progress: LiveData<Int>, error: LiveData<Exception>) {
        // A start shows 0% before the first progress value arrives.
        start.observe(viewLifecycleOwner) { showProgress(0) }
        progress.observe(viewLifecycleOwner) { showProgress(it) }
        // Falls back to the exception's toString when it has no message.
        error.observe(viewLifecycleOwner) { showError(getString(R.string.update_failed, it.message ?: it.toString())) }
    }

    protected fun showProgress(percent: Int) {
        // Buttons stay hidden while progress shows; showError brings them back with confirm
        // relabelled as retry.
        llButtons.gone()
        pbProgress.visible()
        pbProgress.progress = percent
        tvProgress.visible()
        tvProgress.text = getString(R.string.update_progress, percent)
    }

    /**
     * Progress stays at its last value; only the text is replaced by the message.
     */
    protected fun showError(message: String) {
        tvProgress.visible()
        tvProgress.text = message
        btnConfirm.setText(R.string.update_retry)
        llButtons.visible()
    }
}
