/*
 * Builds a new OkHttpClient on every call, with 20-second connect and read timeouts and all other
 * settings left at defaults.
 */
package com.seldedex.common.utils

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object HttpClientProvider : () -> OkHttpClient {
  override fun invoke(): OkHttpClient = OkHttpClient.Builder().apply {
      this.connectTimeout(20000, TimeUnit.MILLISECONDS)
      this.readTimeout(20000, TimeUnit.MILLISECONDS)
  }.build()
}
