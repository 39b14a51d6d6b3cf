package com.seldedex.common.utils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Runs in GlobalScope, so the job is tied to no lifecycle and is not cancelled with any caller;
 * the returned Job is dropped.
 */
public fun launchCoroutine(context: kotlin.coroutines.CoroutineContext = kotlin.coroutines.EmptyCoroutineContext,
                           start: kotlinx.coroutines.CoroutineStart = kotlinx.coroutines.CoroutineStart.DEFAULT,
                           catchBlock: (suspend kotlinx.coroutines.CoroutineScope.(exception: kotlin.Exception) -> Unit)? = null,
                           finallyBlock: (suspend kotlinx.coroutines.CoroutineScope.() -> Unit)? = null,
                           block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) {
    GlobalScope.launch(context, start) {
        try {
            block()
        } catch (e: Exception) {
            // CancellationException is an Exception, so cancellation also reaches catchBlock; with
            // no catchBlock every Exception is swallowed.
            catchBlock?.invoke(this, e)
        } finally {
            finallyBlock?.invoke(this)
        }
    }
}
