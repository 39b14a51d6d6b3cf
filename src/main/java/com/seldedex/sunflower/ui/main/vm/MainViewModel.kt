package com.seldedex.sunflower.ui.main.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import com.seldedex.common.base.viewmodel.BaseViewModel

class MainViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app)
