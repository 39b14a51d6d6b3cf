package com.seldedex.util.utils

object ResourceUtils {

    /** The app's drawable named [name], or 0 if there is none. */
    fun getDrawableId(name: String): Int {
        val context = AppContextHolder.context
        // The name is resolved only at run time, so a drawable named only here can be removed by
        // resource shrinking.
        return context.resources.getIdentifier(name, "drawable", context.packageName)
    }
}
