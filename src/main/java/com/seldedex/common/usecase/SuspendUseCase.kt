/*
 * Subclasses implement the suspending execute; result, which subclasses can read, is exposed
 * through getResultLiveData and carries Result values, and onReset does nothing unless overridden.
 */
package com.seldedex.common.usecase

import androidx.lifecycle.MediatorLiveData
import com.seldedex.common.result.Result

abstract class SuspendUseCase<in P, R> {

    protected val result = MediatorLiveData<Result<R>>()

    abstract suspend fun execute(parameters: P)

    open fun getResultLiveData(): MediatorLiveData<Result<R>> {
        return result
    }

    open fun onReset() {}
}
