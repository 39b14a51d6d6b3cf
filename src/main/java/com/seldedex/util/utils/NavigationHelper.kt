package com.seldedex.util.utils

import android.os.SystemClock

/**
 * Keeps when the app last moved to another screen.
 */
object NavigationHelper {
    /**
     * 0 until the first navigation. elapsedRealtime counts from boot, so changing the wall clock
     * does not move it.
     */
    var lastNavigatedAt = 0L
        private set

    fun onNavigated() {
        lastNavigatedAt = SystemClock.elapsedRealtime()
    }
}
