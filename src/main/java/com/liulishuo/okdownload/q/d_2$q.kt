package com.liulishuo.okdownload.q

/**
 * Does nothing when called; a shared no-argument callback with no effect.
 */
internal object `d_2$q` : () -> Unit {
    override fun invoke() {
    }
}
