package com.seldedex.common.utils

import com.seldedex.util.utils.AppContextHolder

/**
 * Reads AppContextHolder.context, which SunflowerApplication.onCreate sets before anything else
 * runs.
 */
object DeviceUtils {

    /**
     * A tablet-sized screen: 600dp or more on its shorter side.
     */
    @JvmStatic
    fun isLargeScreen(): Boolean =
        AppContextHolder.context.resources.configuration.smallestScreenWidthDp >= 600
}
