package com.seldedex.sunflower.ui.course.allpractice.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import com.seldedex.common.base.viewmodel.BaseViewModel

class AllPracticeViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app)
