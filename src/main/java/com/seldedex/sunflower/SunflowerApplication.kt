package com.seldedex.sunflower

import com.seldedex.util.utils.AppContextHolder
import com.tencent.mmkv.MMKV

/**
 * The application: sets up the stores and the context holder before the DI graph is made.
 */
class SunflowerApplication : Hilt_SunflowerApplication() {

    override fun onCreate() {
        // Set before super.onCreate, which runs injection that may read the context.
        AppContextHolder.context = this
        MMKV.initialize(this)
        super.onCreate()
    }
}
