/*
 * Prefixes every request path with a service version segment held in ApiClient.serviceVersion. The
 * first request that finds no version makes a blocking POST of the app version name to the
 * gray-version endpoint on a separate client. It takes data.bff_backend.new_version from the
 * reply. If that lookup yields nothing, the environment default is stored instead, so later
 * requests skip the lookup and reuse the stored value.
 */
package com.seldedex.sunflower.network

import app.shared.base.prefs.ApiServer
import app.prefs.MiniProgramEnv
import com.seldedex.util.utils.AppUtils
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

class GrayVersionInterceptor: Interceptor {
    /**
     * The test environment uses v4; every other environment uses v12.
     */
    private val defaultServiceVersion = if (MiniProgramEnv.isTestEnv()) "v4"
    else if (MiniProgramEnv.isDevEnv()) "v12" else "v12"

    // Prefixes the request path with the current service version segment
    private fun buildUrl(original: Request):HttpUrl{
        // Rebuilds the URL with the version segment first and the query kept; the fragment is not
        // copied.
        val builder = original.url.run {
            HttpUrl.Builder()
                .scheme(scheme)
                .host(host)
                .port(port)
                .addEncodedPathSegment(ApiClient.serviceVersion)
                .encodedQuery(encodedQuery)
        }

        for (segment in original.url.pathSegments) {
            with(builder){
                addEncodedPathSegment(segment)
            }
        }
        return builder.build()
    }

    /**
     * This client has no interceptors, so the lookup does not pass back through this interceptor.
     */
    private fun createClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        with(builder) {
            connectTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
        }

        return builder.build()
    }

    /**
     * Sends the installed version name and a fixed end name as form fields. saveNewVersion reads
     * the returned body with string(), which also closes it.
     */
    private fun requestServiceVersion(client: OkHttpClient): Response {
        val endName = "android_haibei_student_updater"
        val requestBody = FormBody.Builder()
            .add("version", AppUtils.getVersionName())
            .add("end_name", endName)
            .build()
        val request =
            Request.Builder().method("POST", requestBody)
                .url(ApiServer.API_SERVER.url() + "plat/gray-version/get-gray-service-version")
                .build()
        return client.newCall(request).execute()
    }

    /**
     * A missing key or a non-JSON body throws inside the try. That leaves serviceVersion as it
     * was, and the fallback in intercept then replaces it.
     */
    private fun saveNewVersion(response: Response) {
        try {
            val json = JSONObject(response.body?.string())
            val dataJson = json.getJSONObject("data")
            var newVersion = ""
            if (dataJson != null) {
                val grayConfig = dataJson.getJSONObject("bff_backend")
                newVersion = grayConfig?.getString("new_version") ?: ""
            }

            if (newVersion.isNotEmpty())
                ApiClient.serviceVersion = newVersion

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // "get" marks a lookup in progress, which a request that sees it repeats.
        if (ApiClient.serviceVersion.isEmpty() || ApiClient.serviceVersion == "get") {
            ApiClient.serviceVersion = "get"
            val client = createClient()
            // Runs a blocking network call on the intercepting thread; an I/O failure gives no
            // version.
            try {
                val response = requestServiceVersion(client)
                saveNewVersion(response)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Reached with "get" still set when the lookup failed or returned an empty version.
        if (ApiClient.serviceVersion.isEmpty() || ApiClient.serviceVersion == "get") {
            ApiClient.serviceVersion = defaultServiceVersion
        }
        val url = buildUrl(original)
        val requestBuilder = original.newBuilder()
        return chain.proceed(requestBuilder.url(url).build())
    }
}
