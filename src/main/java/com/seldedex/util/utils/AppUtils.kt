package com.seldedex.util.utils

import com.seldedex.sunflower.AppBuildInfo

class AppUtils {
    companion object {

        /**
         * The app's version, as the server and the reports see it.
         */
        @JvmStatic
        fun getVersionName(): String = AppBuildInfo.VERSION_NAME
    }
}
