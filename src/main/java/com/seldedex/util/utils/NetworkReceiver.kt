/*
 * A broadcast receiver that registers itself for connectivity changes and passes the current
 * network type to one listener. The listener field doubles as the registered flag.
 */
package com.seldedex.util.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

enum class NetworkType { WIFI, MOBILE, NONE }

/**
 * Tells its listener the network type whenever connectivity changes, while registered.
 */
class NetworkReceiver : BroadcastReceiver() {

    interface NetworkListener {
        fun onNetworkChanged(type: NetworkType)
    }

    private var listener: NetworkListener? = null

    fun register(context: Context?, listener: NetworkListener) {
        // A second register while one is active is ignored, so the receiver is never registered
        // twice.
        if (context == null || this.listener != null) return
        this.listener = listener
        context.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun unregister(context: Context?) {
        // Without a prior register this returns early, so unregisterReceiver is not called for a
        // receiver that was never registered.
        if (context == null || listener == null) return
        listener = null
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        listener?.onNetworkChanged(NetworkUtils.getNetworkType())
    }
}
