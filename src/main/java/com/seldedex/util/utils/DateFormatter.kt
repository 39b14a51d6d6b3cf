package com.seldedex.util.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateFormatter {

    /**
     * Formats a server timestamp, in seconds, with [pattern] in the device's time zone.
     */
    fun formatTime(seconds: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(Date(seconds * 1000))

    /** How long before [nowSeconds] the moment [seconds] was: minutes, hours or days ago, else its date. */
    fun formatTimeAgo(nowSeconds: Long, seconds: Long): String {
        // A time in the future gives a negative value and shows as "刚刚".
        val passed = nowSeconds - seconds
        return when {
            passed < 60 -> "刚刚"
            // Integer division rounds down, e.g. 150 seconds gives "2分钟前".
            passed < 3600 -> "${passed / 60}分钟前"
            passed < 86400 -> "${passed / 3600}小时前"
            // Up to 29 whole days shows as days. From 30 days on, the date is shown.
            passed < 30 * 86400 -> "${passed / 86400}天前"
            else -> formatTime(seconds, "yyyy-MM-dd")
        }
    }

    /** [seconds] as minutes and seconds, e.g. 75 as "01:15". */
    fun formatDuration(seconds: Int): String = String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60)

    /**
     * The time, in milliseconds, that [text] written with [pattern] names.
     */
    fun parseTime(text: String, pattern: String): Long =
        SimpleDateFormat(pattern, Locale.CHINA).parse(text)!!.time

    /**
     * Whether the two times, in milliseconds, fall on the same day.
     */
    fun isToday(now: Long, time: Long): Boolean =
        SimpleDateFormat("yyyyMMdd", Locale.CHINA).run { format(Date(now)) == format(Date(time)) }

    /**
     * The day of the week of a time in milliseconds, such as "周一".
     */
    fun formatDate(time: Long): String =
        "周" + "日一二三四五六"[Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.DAY_OF_WEEK) - 1]
}
