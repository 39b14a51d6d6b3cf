/*
 * Converts values between dp, sp and pixels, and reports the screen's pixel width and height from
 * display metrics. Each conversion and each plain size query has two overloads that differ only in
 * where the metrics come from. The real-size queries instead ask the WindowManager for the full
 * display.
 */
package com.seldedex.util.utils

import android.content.Context
import android.graphics.Point
import android.util.TypedValue
import android.view.WindowManager

/**
 * Static helpers for unit conversion and screen size; the overloads without a Context read the app
 * resources from AppContextHolder.context.
 */
class SizeUtils private constructor() {
    companion object{
        @JvmStatic
        fun dp2px( dpValue: Float): Int {
            // applyDimension multiplies dpValue by displayMetrics.density, and toInt truncates
            // toward zero: at density 2.75, 10f gives 27.5, then 27.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, AppContextHolder.context.resources.displayMetrics).toInt()
        }
        @JvmStatic
        fun dp2px(context: Context, dpValue: Float): Int {
            // Same conversion, but the metrics come from the given context instead of
            // AppContextHolder.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.resources.displayMetrics).toInt()
        }
        @JvmStatic
        fun px2dp( pxValue: Float): Int {
            val scale = AppContextHolder.context.resources.displayMetrics.density
            // Adding 0.5 before toInt rounds positive results to the nearest whole number: 27f at
            // density 2.75 is 9.82, plus 0.5 gives 10.32, so 10.
            return (pxValue / scale + 0.5).toInt()
        }
        @JvmStatic
        fun px2dp(context: Context, pxValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            return (pxValue / scale + 0.5).toInt()
        }
        @JvmStatic
        fun sp2px( spValue: Float): Int {
            // COMPLEX_UNIT_SP scales by scaledDensity, which includes the user's font size
            // setting, so the result follows that setting as well as the screen.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, AppContextHolder.context.resources.displayMetrics).toInt()
        }
        @JvmStatic
        fun sp2px(context: Context, spValue: Float): Int {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.resources.displayMetrics).toInt()
        }
        @JvmStatic
        fun px2sp( pxValue: Float): Int {
            val fontScale = AppContextHolder.context.resources.displayMetrics.scaledDensity
            // Unlike px2dp, there is no 0.5 offset, so the quotient is truncated: 27f at
            // scaledDensity 2.75 gives 9.82, then 9.
            return (pxValue / fontScale).toInt()
        }
        @JvmStatic
        fun px2sp(context: Context, pxValue: Float): Int {
            val fontScale = context.resources.displayMetrics.scaledDensity
            return (pxValue / fontScale).toInt()
        }
        /**
         * 获取屏幕宽度 origin
         */
        @JvmStatic
        fun getScreenWidth(): Int {
            // This width comes from the resources' display metrics, which can be smaller than the
            // physical display when system decorations are left out; getRealScreenWidth reports
            // the full size.
            return AppContextHolder.context.resources.displayMetrics.widthPixels
        }
        /**
         * 获取屏幕宽度 origin
         */
        @JvmStatic
        fun getScreenWidth(context: Context): Int {
            return context.resources.displayMetrics.widthPixels
        }

        /**
         * 获取屏幕高度 origin
         */
        @JvmStatic
        fun getScreenHeight(): Int {
            return AppContextHolder.context.resources.displayMetrics.heightPixels
        }

        /**
         * 获取屏幕高度 origin
         */
        @JvmStatic
        fun getScreenHeight(context: Context): Int {
            return context.resources.displayMetrics.heightPixels
        }

        /**
         * 获取屏幕宽度 real
         */
        @JvmStatic
        fun getRealScreenWidth(): Int {
            val c = AppContextHolder.context
            val wm: WindowManager = c.getSystemService(Context.WINDOW_SERVICE) as WindowManager ?: return c.resources.displayMetrics.widthPixels
            val point = Point()
            // getRealSize writes the full display size into point, including areas such as system
            // bars.
            wm.defaultDisplay.getRealSize(point)
            return point.x
        }

        /**
         * 获取屏幕高度 real
         */
        @JvmStatic
        fun getRealScreenHeight(): Int {
            val c = AppContextHolder.context
            val wm: WindowManager = c.getSystemService(Context.WINDOW_SERVICE) as WindowManager ?: return c.resources.displayMetrics.heightPixels
            val point = Point()
            wm.defaultDisplay.getRealSize(point)
            return point.y
        }
    }

}
