package com.seldedex.util.utils

import android.content.Context

/**
 * Holds the application context for code that has none at hand; the Application sets it first
 * thing in onCreate.
 */
object AppContextHolder {

    /**
     * Reading it before it is set throws UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var context: Context
}
