package com.seldedex.common.utils

/**
 * Lowest value of `IWXAPI.getWXAppSupportAPI()` accepted before calling into WeChat.
 */
const val TIMELINE_SUPPORTED_VERSION = 553779201
