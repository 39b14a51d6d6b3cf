package com.seldedex.util.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    /**
     * True when the device has no connected network, so a request would fail at once.
     */
    fun isDisconnected(): Boolean {
        val manager =
            AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or one still connecting, counts as disconnected.
        return manager.activeNetworkInfo?.isConnected != true
    }

    /**
     * The kind of network the device is connected through, NONE when it has none.
     */
    fun getNetworkType(): NetworkType {
        val manager =
            AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return when {
            info == null || !info.isConnected -> NetworkType.NONE
            // Any connected network other than Wi-Fi is reported as MOBILE.
            info.type == ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
            else -> NetworkType.MOBILE
        }
    }
}
