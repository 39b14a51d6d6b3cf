/*
 * Shares SuspendUseCase's shape, but execute does not suspend and the LiveData holds plain R
 * values.
 */
package com.seldedex.common.usecase

import androidx.lifecycle.MediatorLiveData

abstract class UseCase<in P, R> {

    protected val result = MediatorLiveData<R>()

    abstract fun execute(parameters: P)

    open fun getResultLiveData(): MediatorLiveData<R> {
        return result
    }

    open fun onReset() {}
}
