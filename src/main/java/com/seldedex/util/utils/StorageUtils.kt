package com.seldedex.util.utils

/**
 * The app's own storage root: its external files folder, or its internal one when there is no
 * external storage.
 */
class StorageUtils private constructor() {

    fun getRootPath(): String =
        (AppContextHolder.context.getExternalFilesDir(null) ?: AppContextHolder.context.filesDir).absolutePath

    companion object {
        /**
         * Created on first use, thread-safely by lazy's default. The path itself is looked up
         * again on each call.
         */
        val instance by lazy { StorageUtils() }
    }
}
