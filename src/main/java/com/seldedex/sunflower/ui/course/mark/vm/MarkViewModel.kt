package com.seldedex.sunflower.ui.course.mark.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import com.seldedex.common.base.viewmodel.BaseViewModel

class MarkViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app)
