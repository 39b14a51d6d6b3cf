package app.config

import com.seldedex.common.utils.storage.StoragePaths
import com.seldedex.util.utils.StorageUtils

/**
 * Where downloaded course, picture book and teacher comment files are kept: each lesson or book
 * in its own folder under these.
 */
object AppPaths {
    /**
     * Getters, not stored values, so every read follows the current root path.
     */
    val rootDir: String get() = StorageUtils.instance.getRootPath()
    val picbookDir: String get() = "$rootDir/picbook"
    val courseDir: String get() = StoragePaths.getPath(0)
    /**
     * The same folder as courseDir.
     */
    val courseFileDir: String get() = courseDir
    val teacherCommentDir: String get() = rootDir
}
