package com.seldedex.util.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {

    /**
     * Formats a server timestamp, in seconds, with [pattern] in the device's time zone.
     */
    fun formatTime(seconds: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(Date(seconds * 1000))
}
