package com.seldedex.common.base.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.common.base.page.BasePage
import core.base.ui.callback.ActivityRunnable
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The app's screens: each holds its part of the DI graph, so the ViewModels it asks for are made
 * by the graph's factories, as Hilt_MessageActivity does for its screen.
 */
abstract class SunflowerBaseActivity : AppCompatActivity(), GeneratedComponentManager<Any>, BasePage {

    /**
     * Lazy, so the component manager is built on first use instead of during construction.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    private var loadingDialog: Dialog? = null

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * If Hilt gives back no factory, the activity's own default factory is used instead.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this) ?: super.getDefaultViewModelProviderFactory()

    /**
     * Shows a spinner over the screen until [dismissLoading].
     */
    fun showLoading() {
        // No dialog appears on a finishing screen, and a call while the spinner shows adds no
        // second one.
        if (isFinishing || loadingDialog?.isShowing == true) return
        loadingDialog = Dialog(this).apply {
            setContentView(ProgressBar(context))
            // Back cannot close it, so only dismissLoading or onDestroy removes it.
            setCancelable(false)
            show()
        }
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Runs the work now if the screen is in front, else once it comes to the front.
     */
    fun runWhenReady(runnable: ActivityRunnable) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            runnable.run()
            return
        }
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Removal on resume or destroy means the work runs at most once. It never runs if
                // the screen is destroyed first.
                if (event == Lifecycle.Event.ON_RESUME || event == Lifecycle.Event.ON_DESTROY) {
                    lifecycle.removeObserver(this)
                }
                if (event == Lifecycle.Event.ON_RESUME) runnable.run()
            }
        })
    }

    override fun onDestroy() {
        // The spinner is dismissed before the window goes, so no dialog outlives the activity.
        dismissLoading()
        super.onDestroy()
    }

    override fun startIntent(intent: Intent) = startActivity(intent)

    override fun startIntentForResult(intent: Intent, requestCode: Int) = startActivityForResult(intent, requestCode)

    override fun contextOrNull(): Context? = this

    override fun fragmentManagerOrNull(): FragmentManager? = supportFragmentManager

    override fun lifecycleOwner(): LifecycleOwner = this
}
