package com.seldedex.util.utils

import java.util.concurrent.Executors

/**
 * Runs blocking work, such as unpacking a download, off the main thread.
 */
object ThreadUtils {

    private val executor = Executors.newCachedThreadPool()

    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
