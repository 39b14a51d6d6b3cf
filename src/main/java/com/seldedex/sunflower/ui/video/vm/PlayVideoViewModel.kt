package com.seldedex.sunflower.ui.video.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import com.seldedex.common.base.viewmodel.BaseViewModel

class PlayVideoViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app)
