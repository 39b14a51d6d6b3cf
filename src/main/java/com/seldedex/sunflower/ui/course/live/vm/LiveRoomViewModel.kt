package com.seldedex.sunflower.ui.course.live.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import com.seldedex.common.base.viewmodel.BaseViewModel

class LiveRoomViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app)
