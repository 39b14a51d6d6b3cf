/*
 * Inspects each API server response after the request has gone out and reports business failures.
 * The response body is peeked as a BaseResult and the request body is read as JSON parameters. Any
 * code other than 1200 is sent to ErrorReports.ServerReporter with the message, parameters and
 * full URL. The opt-detail save endpoint is left out of reporting. Reading never consumes either
 * body, and failures are only logged, so once proceed succeeds the original response goes back up
 * the chain.
 */
package com.seldedex.sunflower.network

import app.shared.base.prefs.ApiServer
import app.report.event.ErrorReports
import com.seldedex.util.utils.log.LogUtils
import com.seldedex.util.utils.parseJson
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject
import java.nio.charset.Charset

/**
 * @Note 文件注释：错误请求日志记录拦截器
 * 1 记录所有请求的错误内容
 * 2 包含统一错误码处理和上报策略
 */
class ErrorLoggingInterceptor : Interceptor {

    /**
     * Copies the request body into a fresh buffer and decodes it as UTF-8. A null request, a
     * missing body or a write failure gives an empty string.
     */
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
     * Only 2xx responses are read. The whole body is buffered and a clone is decoded, so the real
     * body stays unread. A null response or a declared length of zero gives an empty string.
     */
    private fun readResponseBody(response: Response?): String {
        var responseContent = ""
        if (response == null || !response.isSuccessful) return responseContent
        val responseBody = response.body
        val contentLength = responseBody?.contentLength()
        val bufferedSource = responseBody?.source()
        try {
            bufferedSource?.request(Long.MAX_VALUE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val buffer = bufferedSource?.buffer
        val charset: Charset = Charset.forName("utf-8")
        if (contentLength != 0L && buffer != null) {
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
        // The call runs first; everything after this works only on the returned response and the
        // request that was already sent.
        val response = chain.proceed(original)
        try {
            // An empty request body reads as no params; any other parse failure, such as a
            // non-JSON request body, lands in the catch below and the response is still returned.
            val responseData = readResponseBody(response).parseJson(BaseResult::class.java)
            val requestParams = JSONObject(readRequestBody(original).ifEmpty { "{}" })
            if (fullUrl.contains(ApiServer.API_SERVER.url())) {

                if (pathUrl != "/hp-client/client-error/save") {
                    if (responseData.code != 1200 && responseData.code != 101) {
                        // An absent key reads as 0, so the report below is still sent.
                        val courseDetailId = requestParams.optInt("courseDetailId")
                        val courseSectionId = requestParams.optInt("courseSectionId")
                        var errorVal = "courseDetailId_${courseDetailId}"
                        errorVal += " , " + "courseSectionId_${courseSectionId}"
                        errorVal += if (errorVal.isBlank()) pathUrl else " , $pathUrl"
                    }
                }

                if (pathUrl != "/hp-client/opt-detail/save") {
                    // Reports every business code other than success (1200), except for the
                    // opt-detail save endpoint.
                    if (responseData.code != 1200) {
                        val reportContent =
                            "errorMessage : " + responseData.msg + " \r requestParams : " + requestParams + " \r url : " + fullUrl
                        ErrorReports.ServerReporter.reportHttpError(
                            responseData.code,
                            reportContent
                        )
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.e(e.message.toString())
        }
        return response
    }

}
