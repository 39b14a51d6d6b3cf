package com.seldedex.util.utils

class PathUtils {
    companion object {
        /**
         * The folder that the app's logs and caches go under.
         */
        fun getBaseDir(): String = StorageUtils.instance.getRootPath()
    }
}
