package com.seldedex.common.result

/**
 * `true` if [Result] is of type [Success] & holds non-null [Success.data].
 */
val Result<*>.succeeded: Boolean
    get() = this is Result.Success && data != null

fun <T> Result<T>.successOr(fallback: T): T {
    // A Success holding null data returns the fallback, matching the succeeded check.
    return (this as? Result.Success<T>)?.data ?: fallback
}
