package com.seldedex.util.utils.log

import android.util.Log

/**
 * The app's log, under one tag.
 */
object LogUtils {

    /**
     * Filter logcat by this tag to see every line from here.
     */
    private const val TAG = "sunflower"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
