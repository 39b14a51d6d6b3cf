/*
 * Maps a BaseResult by its business code: 1200 is success, and any other code becomes a
 * ServerException built from code and msg.
 */
package com.seldedex.sunflower.network

fun <T> BaseResult<T>.convertHttpResponse(): HttpResult {
    return if (code == 1200) {
        // Null data still counts as success and is wrapped as a bare Any.
        data?.let { Success(it) } ?: Success(Any())
    } else {
        Failure(ServerException(code, msg))
    }
}

@Suppress("UNCHECKED_CAST")
suspend fun <T> BaseResult<T>.awaitData(): T {
    return when (val data = convertHttpResponse()) {
        is Success<*> -> data.data as T
        is Failure -> throw data.exception
    }
}

suspend fun <T> BaseResult<T>.awaitResult(): BaseResult<T> {
    return if (code == 1200) this
    else throw ServerException(code, msg)
}
