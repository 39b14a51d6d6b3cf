package com.seldedex.sunflower.ui.course.practice.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import com.seldedex.common.base.viewmodel.BaseViewModel

class PracticeDetailViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app)
