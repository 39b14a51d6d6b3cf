/*
 * Watches responses from the API server and, when one comes from an upload-temp-key/key path,
 * copies the temporary COS credentials and their start and expiry times into FileUploader. The
 * body is peeked through a cloned buffer, so the response passed back up the chain can still be
 * read in full. Any parse or mapping failure is logged, and the response is returned unchanged.
 */
package com.seldedex.sunflower.network

import com.google.gson.Gson
import com.seldedex.common.entity.CosUploadKeyInfoModel
import com.seldedex.util.utils.log.LogUtils
import com.seldedex.util.utils.parseJson
import app.shared.base.prefs.ApiServer
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import java.nio.charset.Charset

/**
 * @Note 文件注释：临时秘钥拦截器
 * 1 根据拦截的请求更新 COS 上传使用的临时key
 */
class CosUploadKeyInterceptor : Interceptor {

    private fun readRequestBody(request: Request?): String {
        if (request == null) {
            return ""
        }
        val requestBody = request.body
        var postBodyString = ""
        if (requestBody != null) {
            try {
                val postBodyBuffer = Buffer()
                requestBody.writeTo(postBodyBuffer)
                postBodyString = postBodyBuffer.readString(Charset.forName("utf-8"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return postBodyString
    }

    /**
     * Returns the whole body as UTF-8 text. A null or non-2xx response, or a body that declares
     * zero length, gives an empty string; an unknown length (-1) is still read.
     */
    private fun readResponseBody(response: Response?): String {
        var responseContent = ""
        if (response == null || !response.isSuccessful) return responseContent
        val responseBody = response.body
        val contentLength = responseBody?.contentLength()
        val bufferedSource = responseBody?.source()
        try {
            // Pulls the entire body into the source's buffer, so the clone below sees all of it.
            bufferedSource?.request(Long.MAX_VALUE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val buffer = bufferedSource?.buffer
        val charset: Charset = Charset.forName("utf-8")
        if (contentLength != 0L && buffer != null) {
            // Reads from a copy, which leaves the original buffer intact for whoever consumes the
            // response later.
            val bufferClone = buffer.clone()
            responseContent = bufferClone.readString(charset)
        }
        return responseContent
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val url = original.url
        val fullUrl = url.toString()
        val pathUrl = url.toUrl().path
        val response = chain.proceed(original)
        try {
            // The body is parsed for every response, not only the key endpoint; a failure here
            // lands in the catch.
            val responseData = readResponseBody(response).parseJson(BaseResult::class.java)
            if (fullUrl.contains(ApiServer.API_SERVER.url())) {

                if (pathUrl.contains("upload-temp-key/key")) {
                    // Converts the untyped data into CosUploadKeyInfoModel by serializing it with
                    // Gson and reading it back as that class.
                    val uploadResponseModel = Gson().fromJson(
                        Gson().toJson(responseData.data),
                        CosUploadKeyInfoModel::class.java
                    )
                    FileUploader.updateTempCredentials(uploadResponseModel.credentials.tmpSecretId,
                        uploadResponseModel.credentials.tmpSecretKey,
                        uploadResponseModel.credentials.sessionToken,
                        uploadResponseModel.startTime,
                        uploadResponseModel.expiredTime
                    )
                }

            }
        } catch (e: Exception) {
            LogUtils.e(e.message.toString())
        }
        return response
    }

}
