package com.seldedex.common.usecase

import androidx.lifecycle.ViewModel

/**
 * The base of use cases that live as ViewModels; unlike BaseViewModel they need no Application.
 */
abstract class BaseViewModel2 : ViewModel()
