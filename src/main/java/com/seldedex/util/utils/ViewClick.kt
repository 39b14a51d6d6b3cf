/*
 * Debounces clicks: setSafeClickListener stores the interval in a view tag, and each click runs
 * block only when checkClickTime finds the interval has passed since the last accepted click, kept
 * in a second tag.
 */
package com.seldedex.util.utils

import android.view.View

fun <T : View> T.setSafeClickListener(delayTime: Long = 500, block: (T) -> Unit) {
    setClickDelayTime(delayTime)
    this.setOnClickListener {
        if (checkClickTime()) block(this)
    }
}

private fun <T : View> T.getClickDelayTime(): Long {
    return if (this.getTag(com.seldedex.util.R.id.click_interval_delay_time) != null)
        this.getTag(com.seldedex.util.R.id.click_interval_delay_time) as Long
    else -1L
}

private fun <T : View> T.getClickLastTime(): Long {
    return if (this.getTag(com.seldedex.util.R.id.click_delay_time) != null)
        this.getTag(com.seldedex.util.R.id.click_delay_time) as Long
    else 0L
}

private fun <T : View> T.setClickDelayTime(value: Long) {
    setTag(com.seldedex.util.R.id.click_interval_delay_time, value)
}

private fun <T : View> T.setClickLastTime(value: Long) {
    setTag(com.seldedex.util.R.id.click_delay_time, value)
}

// 距上次点击未超过间隔时间时不响应，否则记录本次点击时间
private fun <T : View> T.checkClickTime(): Boolean {
    val currentTime = System.currentTimeMillis()
    // With 500 ms and the last accepted click at 1000, a click at 1300 is dropped and one at 1500
    // accepted; a clock behind the stored time, or an unset interval of -1, always accepts.
    if (currentTime >= getClickLastTime() && currentTime - getClickLastTime() < getClickDelayTime()) {
        return false
    }
    setClickLastTime(currentTime)
    return true
}
