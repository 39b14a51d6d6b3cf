package com.seldedex.common.utils.storage

import com.seldedex.util.utils.AppContextHolder
import java.io.File

/**
 * Where each kind of stored file lives, under the app's external files folder.
 */
object StoragePaths {

    /**
     * Folder names by kind: 0 is the unpacked course resources.
     */
    private val folders = arrayOf("course")

    /**
     * kind indexes folders, so any value but 0 throws ArrayIndexOutOfBoundsException.
     */
    fun getPath(kind: Int): String =
        File(AppContextHolder.context.getExternalFilesDir(null), folders[kind]).absolutePath
}
