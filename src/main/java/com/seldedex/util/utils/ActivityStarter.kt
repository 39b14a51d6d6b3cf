/*
 * Reified extension helpers build an explicit Intent for target class T, add an optional flag and
 * bundle of extras, and launch it from an Activity, Context or Fragment. The Activity and Fragment
 * versions of startActivity go through startActivityForResult with request code -1, while the
 * Context version calls plain startActivity.
 */
package com.seldedex.util.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * 启动具有可选Intent数据，Flag和参数的Activity的通用方法（Activity版本）
 */
inline fun <reified T> Activity.startActivity(
    bundle: Bundle? = null,
    flag: Int? = null
) {
    val intent = Intent(this, T::class.java).apply {
        flag?.let { addFlags(it) }
        bundle?.let { putExtras(it) }
    }
    // A negative request code means no result is sent back to onActivityResult, so this acts like
    // a plain start.
    startActivityForResult(intent, -1)
}

/**
 * 启动具有可选Intent数据，Flag和参数的Activity的通用方法（Context版本）
 * 注意：使用Context版本时，不支持startActivityForResult
 */
inline fun <reified T> Context.startActivity(
    bundle: Bundle? = null,
    flag: Int? = null
) {
    val intent = Intent(this, T::class.java).apply {
        flag?.let { addFlags(it) }
        bundle?.let { putExtras(it) }
    }
    startActivity(intent)
}

/**
 * 启动具有可选Intent数据，Flag和参数的Activity的通用方法（Fragment版本）
 * 在Fragment中使用，以Fragment的Context启动目标Activity
 */
inline fun <reified T> Fragment.startActivity(
    bundle: Bundle? = null,
    flag: Int? = null
) {
    val intent = Intent(context, T::class.java).apply {
        flag?.let { addFlags(it) }
        bundle?.let { putExtras(it) }
    }
    startActivityForResult(intent, -1)
}

/**
 * 启动具有可选Intent数据，Flag和参数的Activity的通用方法,并且需要回调。（Activity版本）
 */
inline fun <reified T> Activity.startActivityForResult(
    requestCode: Int,
    bundle: Bundle? = null,
    flag: Int? = null
) {
    val intent = Intent(this, T::class.java).apply {
        flag?.let { addFlags(it) }
        bundle?.let { putExtras(it) }
    }
    startActivityForResult(intent, requestCode)
}

/**
 * Calls the Fragment's own startActivityForResult, so the result comes back to this Fragment's
 * onActivityResult under requestCode.
 */
inline fun <reified T> Fragment.startActivityForResult(
    requestCode: Int,
    bundle: Bundle? = null,
    flag: Int? = null
) {
    val context = this.context
    val intent = Intent(context, T::class.java).apply {
        flag?.let { addFlags(it) }
        bundle?.let { putExtras(it) }
    }
    startActivityForResult(intent, requestCode)
}
