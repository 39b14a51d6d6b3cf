package com.seldedex.sunflower.ui.start.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import app.prefs.AppPrefs
import com.seldedex.common.base.viewmodel.BaseViewModel

/**
 * Holds no state; loggedIn reads the saved token again on every access.
 */
class StartViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app) {

    /**
     * A saved token means a student has logged in, so the start leads to the main screen;
     * without one it leads to the login screen.
     */
    val loggedIn: Boolean
        get() = AppPrefs.hasToken
}
