package com.seldedex.util.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Runs blocking work, such as unpacking a download, off the main thread.
 */
object ThreadUtils {

    /**
     * Threads are made as needed without limit, and idle ones are reused, then ended after 60 s.
     */
    private val executor = Executors.newCachedThreadPool()

    fun execute(task: Runnable) {
        executor.execute(task)
    }

    /**
     * Runs the task at once on the main thread, or posts it there from any other thread.
     */
    fun runOnUiThread(task: Runnable) {
        // On the main thread the task has finished by the time this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else Handler(Looper.getMainLooper()).post(task)
    }
}
