package com.seldedex.sunflower.ui.course.detail.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import com.seldedex.common.base.viewmodel.BaseViewModel

class CourseDetailViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app)
