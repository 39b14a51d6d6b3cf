package com.seldedex.sunflower.network

import app.shared.base.prefs.ApiServer
import com.seldedex.common.utils.HttpClientProvider
import com.seldedex.util.utils.log.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.UUID

/**
 * Puts files into the object store (COS) under temporary credentials, which the server hands out
 * through student/upload-temp-key/key; CosUploadKeyInterceptor passes each new set in here.
 */
class FileUploader {

    /**
     * Where an uploaded file can be read from.
     */
    data class UploadResult(val accessUrl: String)

    private class TempCredentials(
        val secretId: String,
        val secretKey: String,
        val sessionToken: String,
        val startTime: Long,
        val expiredTime: Long
    )

    /**
     * Uploads the file at [path] as one of [type]'s files with extension [ext], then calls
     * [onSuccess]; a failure is logged and [onSuccess] is not called.
     */
    fun upload(type: Int, ext: String, path: String, onSuccess: (UploadResult) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // expiredTime is compared in epoch seconds. A missing or expired set triggers
                // getUploadKey, and the next line reads whatever set is stored after that call.
                if (credentials?.let { it.expiredTime > System.currentTimeMillis() / 1000 } != true) {
                    ApiClient.studentApi.getUploadKey(FormBody.Builder().add("type", type.toString()).build())
                }
                // If no set was stored, the upload stops here and the failure is only logged.
                val key = credentials ?: throw IllegalStateException("no upload credentials")
                // Each upload gets a random UUID name under its type. For example, type 3 with ext
                // "mp3" gives the COS server url, then "3/", then the UUID, then ".mp3".
                val url = "${ApiServer.COS_SERVER.url()}$type/${UUID.randomUUID()}.$ext"
                val request = Request.Builder().url(url)
                    .header("x-cos-security-token", key.sessionToken)
                    .header("Authorization", key.secretId)
                    .put(File(path).asRequestBody())
                    .build()
                HttpClientProvider().newCall(request).execute().use {
                    if (!it.isSuccessful) throw IllegalStateException("upload refused: ${it.code}")
                }
                // This runs on the IO dispatcher, not the main thread.
                onSuccess(UploadResult(url))
            } catch (e: Exception) {
                LogUtils.e("上传文件失败: ${e.message}")
            }
        }
    }

    companion object {
        val uploader = FileUploader()

        /**
         * Volatile, so a set written by updateTempCredentials on another thread is seen by the
         * upload coroutine.
         */
        @Volatile
        private var credentials: TempCredentials? = null

        fun updateTempCredentials(
            secretId: String,
            secretKey: String,
            sessionToken: String,
            startTime: Long,
            expiredTime: Long
        ) {
            credentials = TempCredentials(secretId, secretKey, sessionToken, startTime, expiredTime)
        }
    }
}
