package com.seldedex.sunflower.ui.setting.userinfo.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import com.seldedex.common.base.viewmodel.BaseViewModel

class EditInfoViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app)
