/*
 * Reads a video's duration through MediaMetadataRetriever and returns it in whole seconds,
 * releasing the retriever on every path.
 */
package com.seldedex.common.utils

import android.media.MediaMetadataRetriever
import com.seldedex.util.utils.log.LogUtils

class VideoUtils {
    companion object {
        /**
         * 获取视频时长
         */
        fun getVideoDuration(videoPath: String?): Int {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(videoPath)
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // Milliseconds are divided down to truncated seconds, so "5999" becomes 5; missing
                // metadata throws here and is caught.
                return duration!!.toInt() / 1000
            } catch (e: Exception) {
                LogUtils.e("获取视频时长出错:" + e.message)
                e.printStackTrace()
            } finally {
                retriever.release()
            }
            // Reached only after an exception, so 0 marks any failure.
            return 0
        }
    }
}
