package com.seldedex.common.result

/**
 * The outcome of a load; [Success] holds its data.
 */
sealed class Result<out R> {

    /**
     * Covariant, so a Success<Int> is also a Result<Any>.
     */
    data class Success<out T>(val data: T) : Result<T>()
}
