package com.seldedex.sunflower.ui.main.mine.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import com.seldedex.common.base.viewmodel.BaseViewModel

class MainMineViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app)
