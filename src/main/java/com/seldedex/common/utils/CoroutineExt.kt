/*
 * Starts a fire-and-forget coroutine in GlobalScope that runs block, passes any Exception it
 * throws to the optional catchBlock, then always runs the optional finallyBlock.
 */
package com.seldedex.common.utils

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun launchCoroutine(context: CoroutineContext = EmptyCoroutineContext,
                    start: CoroutineStart = CoroutineStart.DEFAULT,
                    catchBlock: (suspend CoroutineScope.(exception: Exception) -> Unit)? = null,
                    finallyBlock: (suspend CoroutineScope.() -> Unit)? = null,
                    block: suspend CoroutineScope.() -> Unit) {
    GlobalScope.launch(context, start) {
        try {
            block()
        } catch (e: Exception) {
            // Any Exception, including cancellation, stops here; without a catchBlock it is
            // silently dropped.
            catchBlock?.invoke(this, e)
        } finally {
            finallyBlock?.invoke(this)
        }
    }
}
