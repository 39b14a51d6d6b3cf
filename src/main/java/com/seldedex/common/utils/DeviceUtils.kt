package com.seldedex.common.utils

import com.seldedex.util.utils.AppContextHolder

object DeviceUtils {

    /**
     * Tablets and other screens at least 600 dp wide on their short side.
     */
    fun isLargeScreen(): Boolean =
        AppContextHolder.context.resources.configuration.smallestScreenWidthDp >= 600
}
