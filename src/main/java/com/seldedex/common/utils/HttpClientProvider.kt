package com.seldedex.common.utils

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

public object HttpClientProvider : kotlin.jvm.functions.Function0<okhttp3.OkHttpClient> {
  /**
   * Every call builds a new client, with its own connection pool and dispatcher, instead of
   * sharing one.
   */
  public override fun invoke(): okhttp3.OkHttpClient = OkHttpClient.Builder().apply {
      // 20000 ms is 20 s; write and call timeouts stay at builder defaults.
      this.connectTimeout(20000, TimeUnit.MILLISECONDS)
      this.readTimeout(20000, TimeUnit.MILLISECONDS)
  }.build()
}
