package com.seldedex.sunflower.ui.main.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import com.seldedex.common.base.viewmodel.BaseViewModel

class MainViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app) {

    /**
     * The tab in front, kept while the screen is made again (after a rotation, say).
     */
    var selectedTab = 0
}
