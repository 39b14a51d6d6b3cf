/*
 * Gives screen view models a shared base: LiveData that the screen observes for closing, toasts, a
 * missing token and missing student info, plus helpers that run suspend blocks on the IO or main
 * dispatcher. Every helper except launchOnIO goes through tryCatch. There, any failure other than
 * cancellation is passed to a handler on the main thread and stored in mException, and the finally
 * block runs afterwards.
 */
package com.seldedex.common.base.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.seldedex.common.result.Event
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseViewModel(
    val app: Application,
) : AndroidViewModel(app) {

    protected val endThis = MutableLiveData<Event<Any>>()
    val endThisPage: LiveData<Event<Any>> get() = endThis

    protected val _toast = MutableLiveData<Event<String>>()
    val toastMsg: LiveData<Event<String>> get() = _toast

    protected val _noToken = MutableLiveData<String>()
    val noToken: LiveData<String> get() = _noToken

    protected val _noStudentInfo = MutableLiveData<String>()
    val noStudentInfo: LiveData<String> get() = _noStudentInfo

    /**
     * Written only by tryCatch, with postValue, after catchBlock has run.
     */
    val mException = MutableLiveData<Exception>()   //最后发生的异常

    /**
     * 子线程协程
     */
    suspend fun <T> launchOnIO(block: suspend CoroutineScope.() -> T): T {
        // Exceptions from block reach the caller unhandled, and the block's result is returned as
        // is.
        return withContext(Dispatchers.IO, block)
    }

    /**
     * 子线程协程
     */
    suspend fun launchOnIOTryCatch(
        block: suspend CoroutineScope.() -> Unit,
        catchBlock: suspend CoroutineScope.(Exception) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit = {},
    ) {
        return withContext(Dispatchers.IO) {
            tryCatch(block, catchBlock, finallyBlock)
        }
    }

    /**
     * 主线程协程
     */
    fun launchOnMain(
        block: suspend CoroutineScope.() -> Unit,
    ) {
        viewModelScope.launch {
            // The empty handler means a failure here is only recorded in mException.
            tryCatch(block, {}, {})
        }
    }

    fun launchOnMainTryCatch(
        block: suspend CoroutineScope.() -> Unit,
        catchBlock: suspend CoroutineScope.(Exception) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit = {},
    ) {
        // The coroutine lives in viewModelScope, so clearing the view model cancels it; this call
        // returns at once without waiting for the block.
        viewModelScope.launch {
            tryCatch(block, catchBlock, finallyBlock)
        }
    }

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    /**
     * 将 String 类消息发送到 toast 上
     */
    protected fun postToast(msg: String) {
        // postValue lets this be called from IO threads as well as the main thread.
        _toast.postValue(Event(msg))
    }

    /**
     * 调用此方法用以处理异常，捕获后在主线程处理
     */
    private suspend fun tryCatch(
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: suspend CoroutineScope.(Exception) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit,
    ) {
        // The inner coroutineScope makes the block's child coroutines finish, or fail, inside the
        // try, so their failures reach the catch below.
        coroutineScope {
            try {
                coroutineScope { tryBlock() }
            } catch (e: Exception) {
                // Cancellation is rethrown so that a cancelled scope stops, rather than being
                // reported through catchBlock.
                if (e is CancellationException) {
                    throw e
                }
                withContext(Dispatchers.Main) {
                    catchBlock(e)
                    //记录上一个异常
                    mException.postValue(e)
                }
            } finally {
                // Runs on the caller's dispatcher after success, a handled failure or
                // cancellation.
                finallyBlock()
            }
        }
    }

}
