/*
 * Small standalone extension helpers that share no state: an OkHttp form body built from
 * alternating key and value strings, a date-time label relative to today, view visibility toggles,
 * LiveData mapping, and extraction of a zip archive into a folder with success and failure
 * callbacks.
 */
package com.seldedex.common.utils

import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import okhttp3.FormBody
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.Period
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * Arguments are read in pairs, an even index being a key and the next one its value, so ("a", "1",
 * "b", "2") adds a=1 and b=2; callers must pass an even count, since an odd count makes the last
 * key read past the end of the array and throw.
 */
fun AndroidViewModel.addParams(vararg keyvalues: String): FormBody {
    val builder = FormBody.Builder()
    keyvalues.forEachIndexed { index, value ->
        if (index % 2 == 0) builder.add(value, keyvalues[index + 1])
    }
    return builder.build()
}

/**
 * 格式化日期展示是否是今天和今年
 */
fun formatDateLabel(dateTime: LocalDateTime?): String =
    dateTime?.let {
        val date = it.toLocalDate()
        val now = LocalDate.now()
        val time = it.toLocalTime()
        val hourText = time.format(TimeFormats.hourFormatter)
        // Only the days component of the period is checked: zero gives the 今天 label with the hour
        // text, otherwise a date in the current year uses the month format and any other year uses
        // the full format; a null input yields "".
        val period = Period.between(now, date)
        if (period.days != 0) {
            if (date.year == now.year) {
                dateTime.format(TimeFormats.monthTimeFormatter)
            } else dateTime.format(TimeFormats.fullFormatter)
        } else "今天 $hourText"
    } ?: ""

/**
 * 显示View扩展
 */
fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * 隐藏view扩展
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * LiveData的map扩展方法
 */
fun <X, Y> LiveData<X>.map(body: (X) -> Y): LiveData<Y> {
    return Transformations.map(this, body)
}

/**
 * @param unzipFolderPath 将要保存的目录
 * @param unzipSuccessBlock 回调解压成功之后的文件集合
 * @param unzipFailedBlock 解压失败，返回一个错误对象
 */
fun File.unZipFile(
    unzipFolderPath: String,
    unzipSuccessBlock: (List<File>) -> Unit,
    unzipFailedBlock: ((Exception) -> Unit)? = null
) {
    val file = File(unzipFolderPath)
    val createFileArray = mutableListOf<File>()
    var zipIn: ZipInputStream? = null
    var fileInput: FileInputStream? = null
    try {
        fileInput = FileInputStream(this)
        zipIn = ZipInputStream(fileInput)
        var entry: ZipEntry?
        //确保该文件存在
        if (!file.exists()) file.mkdirs()
        // The canonical base path is computed once and compared against each entry's canonical
        // path below.
        val basePath = file.canonicalPath
        //遍历压缩包
        while (zipIn.nextEntry.also { entry = it } != null) {
            val entryFile: File = File(file.toString() + "/" + entry?.name)
            val entryPath = entryFile.canonicalPath
            // An entry must resolve to the base folder itself or to a path under it; the appended
            // separator stops a sibling folder such as "out2" passing as inside "out".
            if (entryPath != basePath && !entryPath.startsWith(basePath + File.separator)) {
                throw IOException("Zip entry is outside of the target folder: ${entry?.name}")
            }
            if (entry?.isDirectory == true) {
                entryFile.mkdirs()
            } else {
                //如果是文件，创建上级目录
                entryFile.parentFile?.mkdirs()
                val bufflength = 1024 * 8
                // The wrapper reads from the shared zip stream, which reports end of data at the
                // end of the current entry, so copyTo writes only this entry.
                val inputStream = (zipIn as? BufferedInputStream) ?: BufferedInputStream(
                    zipIn,
                    bufflength
                )
                val outputStream = FileOutputStream(entryFile)
                outputStream.use { inputStream.copyTo(it) }
                // Only regular files are collected; directory entries are created but not
                // reported.
                createFileArray.add(entryFile)
            }
        }
        // Success is reported only after every entry is written; on any exception, files already
        // written stay on disk, and with no failure block the exception is dropped.
        unzipSuccessBlock(createFileArray)
    } catch (e: Exception) {
        unzipFailedBlock?.invoke(e)
    } finally {
        zipIn?.close()
        fileInput?.close()
    }
}
