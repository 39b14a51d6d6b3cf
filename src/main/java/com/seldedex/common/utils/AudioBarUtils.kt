/*
 * Sets a view's width from an audio duration, interpolating linearly between a minimum and maximum
 * dp width that are both larger on large screens.
 */
package com.seldedex.common.utils

import android.view.View
import com.seldedex.util.utils.SizeUtils

class AudioBarUtils {

    companion object {

        fun setWidthByAudioTime(view: View, audioTime: Int) {
            val isPad = DeviceUtils.isLargeScreen()
            val audioBarMinDp = if (isPad) 71f else 59f
            val audioBarMaxDp = if (isPad) 204f else 159f

            val params = view.layoutParams
            // Durations below 10 or above 60 leave the width as it was.
            if (audioTime == 10) {
                params.width = SizeUtils.dp2px(audioBarMinDp)
            } else if (audioTime in 11..59) {
                // For 35 on a phone: 59 + 100 * (25 / 50) = 109 dp.
                params.width = SizeUtils.dp2px(audioBarMinDp + (audioBarMaxDp - audioBarMinDp) * ((audioTime - 10) / 50f))
            } else if (audioTime == 60) {
                params.width = SizeUtils.dp2px(audioBarMaxDp)
            }
            view.layoutParams = params
        }
    }

}
