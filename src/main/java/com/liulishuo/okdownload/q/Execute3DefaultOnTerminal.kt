/*
 * A single no-argument function object that does nothing when invoked.
 */
package com.liulishuo.okdownload.q

internal object Execute3DefaultOnTerminal : () -> Unit{
    override fun invoke() {
    }
}
