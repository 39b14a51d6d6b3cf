package com.seldedex.sunflower.network

import app.shared.base.prefs.ApiServer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seldedex.common.utils.HttpClientProvider
import com.seldedex.sunflower.network.converter.GsonResponseConverter
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * The app's one Retrofit client of the student API, made on first use against the API server
 * that the settings name.
 */
object ApiClient {

    /**
     * The server's version path segment, fetched once by GrayVersionInterceptor; empty until then.
     */
    var serviceVersion = ""

    /**
     * Each call is signed and carries the token, then is watched for errors, upload keys and a
     * lost login; the version segment goes into its path last, so the others see the path as
     * StudentApi names it.
     */
    val studentApi: StudentApi by lazy {
        val client = HttpClientProvider().newBuilder()
            .addInterceptor(SignatureInterceptor())
            .addInterceptor(ErrorLoggingInterceptor())
            .addInterceptor(CosUploadKeyInterceptor())
            .addInterceptor(LoginRedirectInterceptor())
            .addInterceptor(GrayVersionInterceptor())
            .build()
        // baseUrl is read once, at first use. A later change of server in the settings doesn't
        // reach this client.
        Retrofit.Builder()
            .baseUrl(ApiServer.API_SERVER.url())
            .client(client)
            .addConverterFactory(GsonConverterFactory(Gson()))
            .build()
            .create(StudentApi::class.java)
    }

    /**
     * Reads each answer through [GsonResponseConverter].
     */
    private class GsonConverterFactory(private val gson: Gson) : Converter.Factory() {
        /**
         * Annotations are ignored. Every return type, BaseResult or not, goes through the same
         * converter.
         */
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> =
            GsonResponseConverter(gson, gson.getAdapter(TypeToken.get(type)))
    }
}
