package com.seldedex.sunflower.ui.setting.feedback.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import com.seldedex.common.base.viewmodel.BaseViewModel

class FeedbackViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app)
