/*
 * Resolves local copies of downloaded course, picture-book and teacher-comment resources, and
 * measures the cache folders. Each lookup takes the part of a URL after its last slash and
 * searches for that name under a folder derived from AppPaths and an id. Course-detail and course
 * lookups send error reports when the file is missing, while picture-book and teacher-comment
 * lookups just return null. unZipFile extracts an archive on the IO dispatcher, then passes the
 * written files to the success callback or any exception to the failure callback.
 */
package com.seldedex.common.utils

import app.config.AppPaths
import app.report.event.ReportManager
import app.report.event.ErrorReports
import com.seldedex.util.utils.findFileByName
import com.seldedex.util.utils.getFolderSize
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SunFlowerFileUtils {
    companion object {
        fun isRootDirExists(): Boolean {
            return File(AppPaths.rootDir).exists()
        }

        fun isPicbookDirExists(): Boolean {
            return File(AppPaths.picbookDir).exists()
        }

        fun isCourseDirExists(): Boolean {
            return File(AppPaths.courseDir).exists()
        }

        /**
         * A null or blank url returns null without any report. A url not starting with http is
         * reported as a format error even when the file is found. A missing file always gets a
         * resource error, and the extra ReportManager event is sent only when uploadLog is true.
         */
        fun getCourseDetailFile(courseDetailId: Int, url: String?, uploadLog: Boolean = true): File? {
            if (url.isNullOrBlank()) return null
            val str = url.substringAfterLast("/")
            val file = File("${AppPaths.rootDir}/Sunflower${courseDetailId}")
            val resultFile = file.findFileByName(str)
            if (!url.startsWith("http") && !url.startsWith("https")) {
                ErrorReports.EventReporter.reportResourceError("资源格式错误", url)
            }
            if (resultFile == null) {
                if (uploadLog) {
                    ReportManager.report(4, 40012, "找不到文件($url)")
                }
                ErrorReports.EventReporter.reportResourceError("资源不存在", url)
            }
            return resultFile
        }

        fun getRootCacheSize(): Long {
            return File(AppPaths.rootDir).getFolderSize()
        }

        /**
         * Unlike getCourseDetailFile, the folder is named by the bare id without the Sunflower
         * prefix, and no url format check is made. The missing-file report goes to CourseReporter.
         */
        fun getCourseFile(courseDetailId: Int, url: String): File? {
            val str = url.substringAfterLast("/")
            val file = File("${AppPaths.courseFileDir}/${courseDetailId}")
            val resultFile = file.findFileByName(str)
            if (resultFile == null) {
                ErrorReports.CourseReporter.reportResourceError("资源不存在", url)
            }
            return resultFile
        }

        /**
         * A missing file returns null without any report.
         */
        fun getPicbookFile(picbookId: Int, url: String): File? {
            val str = url.substringAfterLast("/")
            val file = File("${AppPaths.picbookDir}/Sunflower${picbookId}")
            return file.findFileByName(str)
        }

        fun getPicbookCacheSize(): Long {
            return File(AppPaths.picbookDir).getFolderSize()
        }

        /**
         * Every teacher comment shares one teacher-comments folder, so the url's file name alone
         * must identify the file.
         */
        fun getTeacherCommentFile(url: String): File? {
            val str = url.substringAfterLast("/")
            val file = File("${AppPaths.teacherCommentDir}/teacher-comments")
            return file.findFileByName(str)
        }

        /**
         * Both callbacks run on the IO dispatcher inside the try block, so an exception thrown by
         * unzipSuccessBlock is also handed to unzipFailedBlock. On failure, files already
         * extracted stay on disk and are passed to neither callback.
         */
        suspend fun unZipFile(
            unzipFolderPath: String,
            zipFile: File,
            unzipSuccessBlock:suspend (List<File>) -> Unit,
            unzipFailedBlock: suspend (e: Exception) -> Unit) {
            withContext(Dispatchers.IO) {
                val unzipFolder = File(unzipFolderPath)
                var fin: FileInputStream? = null
                var zin: ZipInputStream? = null
                val unzipFiles = mutableListOf<File>()
                try {
                    fin = FileInputStream(zipFile)
                    zin = ZipInputStream(fin)
                    if (!unzipFolder.exists()) {
                        unzipFolder.mkdirs()
                    }
                    // The canonical form resolves .. segments and symlinks, so the containment
                    // check below compares real paths.
                    val rootPath = unzipFolder.canonicalPath
                    var ze: ZipEntry? = zin.nextEntry
                    while (ze != null) {
                        val file = File("$unzipFolder/${ze.name}")
                        // reject entries that would be written outside the target folder
                        val filePath = file.canonicalPath
                        // With root /data/x, entry ../y resolves to /data/y and is rejected. The
                        // separator suffix also rejects a sibling such as /data/xy that only
                        // shares the prefix.
                        if (filePath != rootPath && !filePath.startsWith(rootPath + File.separator)) {
                            throw SecurityException("Zip entry outside target folder: ${ze.name}")
                        }
                        if (ze.isDirectory) {
                            file.mkdirs()
                        } else {
                            // An entry's directory may not have its own entry before it, so parent
                            // folders are created before writing.
                            file.parentFile?.mkdirs()
                            file.outputStream().use {
                                // ZipInputStream stops reading at the end of the current entry, so
                                // this copies only that entry's bytes.
                                zin.buffered().copyTo(it)
                            }
                            unzipFiles.add(file)
                        }
                        ze = zin.nextEntry
                    }
                    unzipSuccessBlock.invoke(unzipFiles)
                } catch (e: Exception) {
                    unzipFailedBlock.invoke(e)
                } finally {
                    // The streams are closed only after whichever callback ran has returned.
                    zin?.close()
                    fin?.close()
                }
            }
        }
    }
}
