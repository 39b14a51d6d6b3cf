package com.seldedex.sunflower.ui.course.interactivevideo.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import com.seldedex.common.base.viewmodel.BaseViewModel

class InteractiveVideoViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app)
