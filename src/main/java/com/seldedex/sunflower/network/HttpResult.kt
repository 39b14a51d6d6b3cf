/*
 * Two-case outcome of a server call: a typed payload or a ServerException.
 */
package com.seldedex.sunflower.network

internal class Success<out T>(val data: T) : HttpResult()

internal data class Failure(val exception: ServerException) : HttpResult()

sealed class HttpResult
