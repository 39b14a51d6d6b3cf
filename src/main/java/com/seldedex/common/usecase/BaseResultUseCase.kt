/*
 * Subclasses reach the single MediatorLiveData of Result values through getResult, while outside
 * callers use getResultLiveData, which can be overridden.
 */
package com.seldedex.common.usecase

import androidx.lifecycle.MediatorLiveData
import com.seldedex.common.result.Result

abstract class BaseResultUseCase<R> : BaseViewModel2() {

    private val result = MediatorLiveData<Result<R>>()

    protected fun getResult(): MediatorLiveData<Result<R>> = result

    open fun getResultLiveData(): MediatorLiveData<Result<R>> {
        return result
    }
}
