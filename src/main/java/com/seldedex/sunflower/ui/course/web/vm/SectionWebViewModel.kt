package com.seldedex.sunflower.ui.course.web.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import com.seldedex.common.base.viewmodel.BaseViewModel

class SectionWebViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app)
