package com.seldedex.sunflower.ui.start.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import com.seldedex.common.base.viewmodel.BaseViewModel

class StartViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app)
