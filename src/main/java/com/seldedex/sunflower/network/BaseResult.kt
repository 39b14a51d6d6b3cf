package com.seldedex.sunflower.network

/**
 * Every answer of the server: code 1200 is success, msg says what happened, data is the payload.
 */
data class BaseResult<out T>(val code: Int, val msg: String, val data: T)
