package app.common.base.page

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/**
 * A page (activity or fragment) as the navigators see it: its context, fragment manager and
 * lifecycle, and the screens it starts.
 */
interface BasePage {

    fun startIntent(intent: Intent)

    fun startIntentForResult(intent: Intent, requestCode: Int)

    /**
     * The context and the fragment manager may be null, so navigators check them before use.
     */
    fun contextOrNull(): Context?

    fun fragmentManagerOrNull(): FragmentManager?

    fun lifecycleOwner(): LifecycleOwner
}
