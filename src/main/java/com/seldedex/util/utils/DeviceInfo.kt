/*
 * Builds a single human-readable line describing the app version, OS build, hardware identifiers,
 * RAM, storage, network state and screen configuration. Only getDeviceInfo is public; it calls the
 * private helpers in order and concatenates labelled values. Nothing is cached, so every call
 * queries ActivityManager, StatFs and the system Resources again, and raw byte counts pass through
 * formatSize before display.
 */
package com.seldedex.util.utils

import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.seldedex.sunflower.AppBuildInfo

class DeviceInfo {
    companion object {
        /**
         * 获取设备内存信息
         * */
        private fun getMemoryInfo(): String {
            val activityManager = AppContextHolder.context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryClass = activityManager.memoryClass
            println("memory: $memoryClass")
            return "maxMemory: " + (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024)).toFloat() +
                    " totalMemory:" + (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024)).toFloat() +
                    " freeMemory:" + (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024)).toFloat()
        }

        /**
         * 获取设备 总内存
         * */
        private fun getTotalMemory(): Long {
            val activityManager = AppContextHolder.context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Fills a fresh ActivityManager.MemoryInfo and returns total RAM in bytes;
            // getAvailMemory below does the same for available RAM, so the two figures come from
            // separate snapshots.
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            return memoryInfo.totalMem
        }

        /**
         * 获取设备 剩余内存
         * */
        private fun getAvailMemory(): Long {
            val activityManager = AppContextHolder.context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            return memoryInfo.availMem
        }

        /**
         * 获取设备 总存储大小
         * */
        private fun getTotalStorage(): Long {
            val file = Environment.getExternalStorageDirectory()
            val stat = StatFs(file.path)
            val blockSize = stat.blockSizeLong
            // The variable named availableBlocks here holds the total block count of the
            // filesystem containing the external storage directory, so the product is its full
            // capacity in bytes.
            val availableBlocks = stat.blockCountLong
            return availableBlocks * blockSize
        }

        /**
         * 获取设备 剩余存储大小
         * */
        private fun getAvailableStorage(): Long {
            val file = Environment.getExternalStorageDirectory()
            val stat = StatFs(file.path)
            val blockSize = stat.blockSizeLong
            // Counts only blocks available to applications, which can be fewer than all free
            // blocks.
            val availableBlocks = stat.availableBlocksLong
            return availableBlocks * blockSize
        }

        /**
         * 获取APP版本
         * */
        private fun getVersionInfo(): String {
            return AppUtils.getVersionName() + "-" + AppBuildInfo.VERSION_CODE
        }

        /**
         * 获取网络类型
         * */
        private fun getNetworkType(): String {
            return when {
                NetworkUtils.getNetworkType() == NetworkType.WIFI -> "WIFI"
                NetworkUtils.getNetworkType() == NetworkType.MOBILE -> "手机网络"
                else -> "无网络"
            }
        }

        /**
         * 格式化大小
         * */
        private fun formatSize(size: Long): String {
            // Converts bytes to KB, then moves up a unit each time the value exceeds 1024, with
            // two decimals in the default locale: 1536 gives 1.50KB, 3·1024³ gives 3.00GB, and
            // exactly 1 MiB stays 1024.00KB because the test is strictly greater.
            var kbSize = size / 1024.0
            if (kbSize > 1024) {
                var mbSize = kbSize / 1024
                if (mbSize > 1024) {
                    val gbSize = mbSize / 1024
                    return String.format("%.2f", gbSize) + "GB"
                } else {
                    return String.format("%.2f", mbSize) + "MB"
                }
            }
            if (kbSize > 1) {
                return String.format("%.2f", kbSize) + "KB"
            }
            // Any size of 1024 bytes or less, including zero or negative input, is reported as
            // 1KB.
            return "1KB"
        }

        /**
         * 获取最小宽度
         * */
        private fun getSmallestWidth(): String {
            try {
                // System resources give the whole device's configuration rather than this app's
                // context; any exception falls through to an empty string.
                val res = Resources.getSystem()
                val configuration = res.configuration
                return "${configuration.smallestScreenWidthDp}dp"
            } catch (e: Exception) {

            }
            return ""
        }

        /**
         * 获取屏幕信息
         * */
        private fun getDisplayMetrics(): String {
            try {
                val res = Resources.getSystem()
                return res.displayMetrics.toString()
            } catch (e: Exception) {

            }
            return ""
        }

        fun getDeviceInfo(): String {
            // Fields are joined as label：value pairs separated by commas; RAM and ROM are shown as
            // available/total, and the version part uses only AppUtils.getVersionName, without the
            // build code.
            return "APP版本：" + AppUtils.getVersionName() +
                    ", Android版本：" + (Build.VERSION.RELEASE) + "_" + (Build.VERSION.SDK_INT) +
                    ", 产品名称：" + (Build.PRODUCT) +
                    ", 硬件制造商：" + (Build.MANUFACTURER) +
                    ", 系统定制商：" + (Build.BRAND) +
                    ", 手机型号：" + (Build.MODEL) +
                    ", 硬件名称：" + (Build.HARDWARE) +
                    ", 内存RAM：" + formatSize(getAvailMemory()) + "/" + formatSize(getTotalMemory()) +
                    ", 闪存ROM：" + formatSize(getAvailableStorage()) + "/" + formatSize(getTotalStorage()) +
                    ", 当前使用网络：" + getNetworkType() +
                    ", SmallestWidth：" + getSmallestWidth() +
                    ", DisplayMetrics：" + getDisplayMetrics()
        }
    }

}
