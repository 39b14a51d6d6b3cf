/*
 * Downloads files over HTTP with one shared OkHttp client on the IO dispatcher, saving each into
 * the save directory under the text after the last '/' of its URL. downloadFile passes its single
 * URL to downloadFiles, which fetches URLs one by one, stops at the first failure and reports byte
 * progress within each file. downloadLessonResource keeps going past failures, collects succeeded
 * and failed URLs, and reports progress by the count of URLs handled. Every callback runs inside
 * the IO context, and startBlock runs before any directory or network work.
 */
package com.seldedex.common.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

object DownloadUtils {

    /**
     *  OkHttpClient 客户端 共享
     */
    internal val client: OkHttpClient by lazy { OkHttpClient() }

    /**
     * 下载单个文件
     * @param savePath 保存路径
     * @param url 下载 url
     * @param startBlock 开始下载时的 lambda 回调
     * @param progressUpdateBlock 下载进度更新时的 lambda 回调
     * @param completeBlock 文件下载成功时的 lambda 回调
     * @param errorBlock 文件下载失败时的 lambda 回调
     */
    suspend fun downloadFile(
        savePath: String,
        url: String,
        startBlock: suspend () -> Unit = {},
        progressUpdateBlock: suspend (progress: Int) -> Unit = {},
        completeBlock: suspend (file: File) -> Unit = {},
        errorBlock: suspend (e: Exception) -> Unit = {}
    ) {
        // With one URL in the list, completion is reached only after that file is added, so
        // files[0] is always present here.
        downloadFiles(
            savePath,
            listOf(url),
            startBlock,
            progressUpdateBlock,
            { files -> completeBlock(files[0]) },
            errorBlock
        )
    }

    /**
     * 下载[urls]中全部网络资源
     */
    suspend fun downloadFiles(
        savePath: String,
        urls: List<String>,
        startBlock: suspend () -> Unit = {},
        progressUpdateBlock: suspend (progress: Int) -> Unit = {},
        completeBlock: suspend (files: List<File>) -> Unit = {},
        errorBlock: suspend (e: Exception) -> Unit = {}
    ) {
        withContext(Dispatchers.IO) {
            // Called outside the try, so an exception from startBlock goes to the caller rather
            // than to errorBlock.
            startBlock()
            try {
                val dir = File(savePath)
                if (!dir.exists()) dir.mkdirs()
                val files = mutableListOf<File>()
                for (url in urls) {
                    val request = Request.Builder().url(url).build()
                    client.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                        val body = response.body ?: throw IOException("empty body")
                        val contentLength = body.contentLength()
                        val file = File(dir, url.substringAfterLast('/'))
                        file.outputStream().use { output ->
                            body.byteStream().use { input ->
                                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                                var totalBytesRead = 0L
                                var bytesRead = input.read(buffer)
                                while (bytesRead != -1) {
                                    output.write(buffer, 0, bytesRead)
                                    totalBytesRead += bytesRead
                                    // contentLength is -1 when the server gives no length, and
                                    // then no progress is reported. Otherwise 512 of 2048 bytes
                                    // gives 512*100/2048 = 25. The product is computed as Long
                                    // before narrowing. Progress restarts near 0 for each file in
                                    // the list.
                                    if (contentLength > 0) {
                                        progressUpdateBlock((totalBytesRead * 100 / contentLength).toInt())
                                    }
                                    bytesRead = input.read(buffer)
                                }
                            }
                        }
                        files.add(file)
                    }
                }
                // Reached only when every URL succeeded. A failure skips the remaining URLs and
                // leaves already written files on disk.
                completeBlock(files)
            } catch (e: Exception) {
                // Also receives exceptions thrown by the progress and completion callbacks, and
                // coroutine cancellation, since CancellationException is an Exception.
                errorBlock(e)
            }
        }
    }

    suspend fun downloadLessonResource(
        savePath: String,
        urls: List<String>,
        startBlock: suspend () -> Unit = {},
        progressUpdateBlock: suspend (progress: Int) -> Unit = {},
        completeBlock: (suspend (successUrls: List<String>, failureUrls: List<String>) -> Unit)? = null,
        errorBlock: (suspend (e: Exception) -> Unit)? = null,
        crcCheckFailureBlock: ((String) -> Unit)? = null,
    ) {
        withContext(Dispatchers.IO) {
            startBlock()
            val successUrls = mutableListOf<String>()
            val failureUrls = mutableListOf<String>()
            val dir = File(savePath)
            if (!dir.exists()) dir.mkdirs()
            // Each URL has its own try, so one failure does not stop the rest.
            urls.forEachIndexed { index, url ->
                try {
                    val request = Request.Builder().url(url).build()
                    client.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                        val body = response.body ?: throw IOException("empty body")
                        File(dir, url.substringAfterLast('/')).outputStream().use { output ->
                            body.byteStream().use { input -> input.copyTo(output) }
                        }
                    }
                    successUrls.add(url)
                } catch (e: Exception) {
                    failureUrls.add(url)
                    // Called once per failed URL, not once for the whole batch.
                    errorBlock?.invoke(e)
                }
                // Runs after success or failure alike: with 3 URLs it reports 33, 66, 100. An
                // empty list never enters the loop, so there is no division by zero.
                progressUpdateBlock((index + 1) * 100 / urls.size)
            }
            // Called even when every URL failed, with an empty success list.
            completeBlock?.invoke(successUrls, failureUrls)
        }
    }
}
