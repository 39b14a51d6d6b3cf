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

    val studentApi: StudentApi by lazy {
        Retrofit.Builder()
            .baseUrl(ApiServer.API_SERVER.url())
            .client(HttpClientProvider())
            .addConverterFactory(GsonConverterFactory(Gson()))
            .build()
            .create(StudentApi::class.java)
    }

    /**
     * Reads each answer through [GsonResponseConverter].
     */
    private class GsonConverterFactory(private val gson: Gson) : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> =
            GsonResponseConverter(gson, gson.getAdapter(TypeToken.get(type)))
    }
}
