package com.seldedex.common.result

import androidx.lifecycle.Observer

/**
 * An [Observer] for [ErrorResult]s, simplifying the pattern of checking if the [ErrorResult]'s content has
 * already been handled.
 *
 * [onEventUnhandledContent] is *only* called if the [ErrorResult]'s contents has not been handled.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<ErrorResult<T>> {

    override fun onChanged(event: ErrorResult<T>?) {
        // Null events and events already handled are skipped, so each content reaches the callback
        // at most once even after re-observation.
        event?.getContentIfNotHandled()?.let { value ->
            onEventUnhandledContent(value)
        }
    }
}
