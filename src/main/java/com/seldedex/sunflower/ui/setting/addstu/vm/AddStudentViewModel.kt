package com.seldedex.sunflower.ui.setting.addstu.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import com.seldedex.common.base.viewmodel.BaseViewModel

class AddStudentViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app)
