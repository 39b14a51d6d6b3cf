package com.seldedex.sunflower.network

/**
 * A server answer whose code is not success, carrying that code and the server's message.
 */
class ServerException(val code: Int, msg: String) : Exception(msg)
