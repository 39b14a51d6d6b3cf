package com.seldedex.common.result

/**
 * A one-time event carried by LiveData: its content is handed out once, so an observer that comes
 * back (after rotation, say) is not told again.
 */
open class Event<out T>(private val content: T) {

    /**
     * Only getContentIfNotHandled sets this, and it never resets, so the content is handed out at
     * most once.
     */
    var hasBeenHandled = false
        private set

    /**
     * Returns the content and marks it handled, or null once it has been handled.
     */
    fun getContentIfNotHandled(): T? {
        // A second observer of the same event gets null, not the content.
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
