/*
 * A single shared no-argument function that does nothing, usable as a default callback.
 */
package com.liulishuo.okdownload.q

internal object AwaitDefaultBlock : () -> Unit {
    override fun invoke() {
    }
}
