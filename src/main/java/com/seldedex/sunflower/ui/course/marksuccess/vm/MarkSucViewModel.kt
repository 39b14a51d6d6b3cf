package com.seldedex.sunflower.ui.course.marksuccess.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import com.seldedex.common.base.viewmodel.BaseViewModel

class MarkSucViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app)
