/*
 * Static helpers show toast windows through ToastWindow, each built from AppContextHolder.context,
 * so callers need no Context. Each sets gravity and duration (centered and 2000 ms unless
 * overridden) and calls show() last, after the text, content view or animation style is applied.
 */
package com.seldedex.util.utils

import android.view.Gravity
import android.view.View
import e.f.a.ToastWindow
import e.j.c.b.ToastViewIds
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * ToastUtil Toast工具类
 * 提供显示Toast提示的工具方法，包括默认样式和自定义布局样式
 */
class ToastUtil private constructor() {

    companion object {
        /**
         * 显示默认Toast提示
         *
         * @param msg 要显示的消息文本
         * @param gravity Toast显示位置，默认为中心位置（17）
         * @param duration Toast显示时长（毫秒），默认为2000ms
         */
        @JvmStatic
        @JvmOverloads
        fun showToast(msg: String?, gravity: Int = Gravity.CENTER, duration: Int = 2_000) {
            // msg is written into the view with id ToastViewIds.MESSAGE; a null msg is passed on
            // as is.
            ToastWindow.with(AppContextHolder.context)
                .setText(ToastViewIds.MESSAGE, msg)
                .setGravity(gravity)
                .setDuration(duration)
                .show()
        }

        /**
         * 显示带有动画效果的自定义视图Toast提示
         *
         * @param view 自定义Toast视图
         * @param animation 动画资源ID
         */
        @JvmStatic
        fun showViewToast(view: View, animation: Int) {
            // Gravity and duration are fixed here; only the animation style and the caller's view
            // vary.
            ToastWindow.with(AppContextHolder.context)
                .setGravity(Gravity.CENTER)
                .setDuration(2_000)
                .setAnimStyle(animation)
                .setContentView(view)
                .show()
        }

        /**
         * 显示自定义布局的Toast提示
         *
         * @param msg 要显示的消息文本
         * @param layoutId 自定义布局资源ID
         * @param gravity Toast显示位置，默认为中心位置
         * @param duration Toast显示时长（毫秒），默认为2000ms
         */
        @JvmStatic
        @JvmOverloads
        fun showCustomLayoutToast(msg: String?, layoutId: Int, gravity: Int = Gravity.CENTER, duration: Int = 2_000) {
            // The layout is inflated with a null parent from the application context, and msg
            // targets its view with id ToastViewIds.MESSAGE.
            ToastWindow.with(AppContextHolder.context)
                .setText(ToastViewIds.MESSAGE, msg)
                .setGravity(gravity)
                .setDuration(duration)
                .setContentView(View.inflate(AppContextHolder.context, layoutId, null))
                .show()
        }

        /**
         * 条件显示调试Toast提示
         *
         * @param debugMode 调试模式开关，仅在debugMode为true时显示消息
         * @param msg 要显示的调试信息
         */
        @JvmStatic
        fun showDebugToast(debugMode: Boolean, msg: String) {
            // When debugMode is false nothing happens; otherwise showToast runs with its centered
            // 2000 ms defaults.
            if (debugMode) {
                showToast(msg)
            }
        }
    }
}
