/*
 * Downloads a list of URLs into one directory in two phases: it first runs every request and keeps
 * each open response body, keyed by file name, while summing the reported sizes. Only then does it
 * stream each body to disk. The shared running byte count and that total drive a single batch-wide
 * percent. Every callback is switched onto Dispatchers.Main, while the blocking requests and file
 * writes run on the caller's dispatcher.
 */
package com.seldedex.common.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.ResponseBody

/**
 * 协程下载多个文件下载文件
 * Parameters:
 *  urlList url集合
 *  pathFile 文件路径
 *  onComplete 完成回调
 */
suspend fun CoroutineScope.downloadFilesCoroutine(
    onStart: suspend  () -> Unit,
    urlList: MutableList<String>,
    onError: suspend  (e: Exception) -> Unit,
    pathFile: String,
    onProgress: suspend  (percent: Int) -> Unit,
    onComplete:  suspend  (file: MutableList<File>) -> Unit
) {
    withContext(Dispatchers.Main) {
        onStart()//获取文件大小，开始下载
    }
    var fileSizeSum = 0L
    // mutableMapOf keeps insertion order, so files are written in URL order, minus any repeated
    // names.
    val bodies = mutableMapOf<String,ResponseBody>()//url是有序
    for (url in urlList) {
        if (!isActive) break
        val request = Request.Builder().url(url).build()
        try {
            // Every body is fetched before any writing starts, so all responses stay open until
            // the copy loop reads them. An error status such as 404 fails the batch.
            val body = DownloadUtils.client.newCall(request).execute()
                .also { if (!it.isSuccessful) { it.close(); throw IOException("HTTP ${it.code}") } }.body
            if (body != null) {
                // The name is everything after the last slash, including any query string, so
                // "a/b.zip?x=1" gives "b.zip?x=1".
                val fileName = url.substringAfterLast("/")
                if (!bodies.containsKey(fileName)){//相同文件名只下载一次
                    fileSizeSum += body.contentLength()
                    bodies[fileName] = body
                } else body.close()
            }
        } catch (e: Exception) {
            if (e is SocketTimeoutException) {// 忽略超时异常，重试
                // A timeout gets exactly one further attempt, and nothing catches a failure of
                // that attempt.
                val body = DownloadUtils.client.newCall(request).execute()
                    .also { if (!it.isSuccessful) { it.close(); throw IOException("HTTP ${it.code}") } }.body
                if (body != null) {
                    val fileName = url.substringAfterLast("/")
                    if (!bodies.containsKey(fileName)){//相同文件名只下载一次
                        fileSizeSum += body.contentLength()
                        bodies[fileName] = body
                    } else body.close()
                }
            } else {// 其他异常，回调给上层处理
                // Bodies already collected are closed here because this return skips the writing
                // phase and its finally block.
                bodies.values.forEach { it.close() }
                withContext(Dispatchers.Main) {
                    onError(e) //error
                }
                e.printStackTrace()
                return
            }
        }
    }
    //创建存放下载文件的目录
    val file = File(pathFile)
    //如果文件夹不存在，则创建，否则就是存在
    if (!file.exists()) {
        file.mkdirs()
    }
    val files = mutableListOf<File>()
    //初始化进度
    var progress = 0
    var sum: Long = 0
    var inputStream: InputStream? = null
    var outputStream : FileOutputStream? = null
    try {
        // Each entry is written to a file in pathFile with the same name, and an existing file is
        // overwritten.
        for ((fileName,responseBody) in bodies) {
            if (!isActive) break
            //指定下载的文件
            val outFile = File(pathFile, fileName)
            inputStream = responseBody.byteStream()
            outputStream = FileOutputStream(outFile)
            val total = responseBody.contentLength()
            //长度未知或为0时使用默认缓冲区大小
            val bufferSize = if (total>1024*1024 || total<=0){
                1024*1024
            }else{
                total.toInt()
            }
            //byte数组作为缓冲区存储读取的数据。
            val buffer = ByteArray(bufferSize)
            var count = inputStream.read(buffer)
            while (isActive &&  count!= -1) {
                outputStream.write(buffer, 0, count)
                //下载进度
                sum += count.toLong()
                // Percent counts bytes across all files, so it rises once from 0 to 100 over the
                // whole batch. Example: fileSizeSum 4,000,000 and sum 1,000,000 gives 25; with
                // no known size there is no percent.
                val percent = if (fileSizeSum > 0) (sum * 100 / fileSizeSum).toInt().coerceAtMost(100) else 0
                // Callbacks fire only when the percent rises, so there are at most 100 of them per
                // batch.
                if (percent > progress) {
                    progress = percent
                    withContext(Dispatchers.Main) {
                        onProgress(progress)//进度
                    }
                }
                count = inputStream.read(buffer)
            }
            // The file is added even when the loop ends because the coroutine is no longer active.
            files.add(outFile)
            // Streams are closed per file, so the finally block only has to close whatever the
            // last iteration left open.
            inputStream.close()
            outputStream.close()
        }
        withContext(Dispatchers.Main) {
            onComplete(files) //complete
        }
    } catch (e: Exception) {
        e.printStackTrace()
        withContext(Dispatchers.Main) {
            onError(e) //error
        }
    } finally {
        //关闭IO流
        inputStream?.close()
        outputStream?.close()
        // Every body is closed, including those never reached after a break or an exception.
        bodies.values.forEach { it.close() }
    }
}
