/*
 * Holds the current user's profile as in-memory values backed by AppPrefs. Each setter writes both
 * copies, and each getter returns the in-memory value unless it is unset, in which case it reads
 * AppPrefs. Ids and sex count as unset when zero or negative, and strings when empty.
 * countOfShell, timeOfStudy and timeOfMark keep no in-memory copy and always go straight to
 * AppPrefs.
 */
package com.seldedex.common.utils

import app.prefs.AppPrefs

object UserInfo {
    var sid: Int
        get() {
            // AppPrefs stores the id as a Long, and toInt keeps only the low 32 bits, so values
            // above Int.MAX_VALUE come back changed.
            return if (_sid <= 0) AppPrefs.id.toInt() else _sid
        }
        set(value) {
            // Setting 0 or a negative value leaves the getter reading AppPrefs, which then holds
            // that same value.
            _sid = value
            AppPrefs.id = value.toLong()
        }

    var uid: Int
        get() {
            return if (_uid <= 0) AppPrefs.uid.toInt() else _uid
        }
        set(value) {
            _uid = value
            AppPrefs.uid = value.toLong()
        }

    var sex: Int
        get() = if (_sex <= 0) AppPrefs.sex else _sex
        set(value) {
            _sex = value
            AppPrefs.sex = value
        }

    var countOfShell: Int
        get() = AppPrefs.countOfShell
        set(value) {
            AppPrefs.countOfShell = value
        }

    /**
     * Setting an empty string also clears AppPrefs, so the getter then returns the empty stored
     * value.
     */
    var nickName = ""
        get() = if (field.isEmpty()) AppPrefs.nickName else field
        set(value) {
            field = value
            AppPrefs.nickName = value
        }

    var phone = ""
        get() = if (field.isEmpty()) AppPrefs.phone else field
        set(value) {
            field = value
            AppPrefs.phone = value
        }

    var realName = ""
        get() = if (field.isEmpty()) AppPrefs.realName else field
        set(value) {
            field = value
            AppPrefs.realName = value
        }

    var birthYear = ""
        get() = if (field.isEmpty()) AppPrefs.birDate else field
        set(value) {
            field = value
            AppPrefs.birDate = value
        }

    var timeOfStudy: Int
        get() = AppPrefs.timeOfStudy
        set(value) {
            AppPrefs.timeOfStudy = value
        }

    var timeOfMark: Int
        get() = AppPrefs.timeOfMark
        set(value) {
            AppPrefs.timeOfMark = value
        }

    /**
     * Zero means unset, so the first read after start comes from AppPrefs.
     */
    private var _sid: Int = 0

    private var _uid: Int = 0

    private var _sex: Int = 0

    /**
     * Codes 1 and 2 map to the two display strings, and any other code, including 0 for unset,
     * gives an empty string.
     */
    fun formatSex(sex: Int): String {
        return when (sex) {
            1 -> "男"
            2 -> "女"
            else -> ""
        }
    }

    /**
     * This reverses formatSex. Unknown text gives 0, which the sex getter treats as unset.
     */
    fun parseSex(sex: String): Int {
        return when (sex) {
            "男" -> 1
            "女" -> 2
            else -> 0
        }
    }
}
