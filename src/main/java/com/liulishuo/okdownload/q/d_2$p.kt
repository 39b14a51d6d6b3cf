package com.liulishuo.okdownload.q

import com.liulishuo.okdownload.g_2

/**
 * Ignores its g_2 argument and does nothing; a shared no-op callback.
 */
internal object `d_2$p` : (g_2) -> Unit {
    override fun invoke(it: g_2) {
    }
}
