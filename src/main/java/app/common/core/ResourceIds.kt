package app.common.core

import com.seldedex.sunflower.R

/**
 * Resources that the shared widgets name without knowing the app's R.
 */
object ResourceIds {

    object StyleableIds {
        @JvmField val circle_progress: IntArray = R.styleable.circle_progress
        @JvmField val circle_progress_cp_progress = R.styleable.circle_progress_cp_progress
        @JvmField val circle_progress_cp_strokeWidth = R.styleable.circle_progress_cp_strokeWidth
        @JvmField val circle_progress_cp_radius = R.styleable.circle_progress_cp_radius
        @JvmField val circle_progress_cp_progress_color = R.styleable.circle_progress_cp_progress_color
        @JvmField val circle_progress_cp_progress_bg_color = R.styleable.circle_progress_cp_progress_bg_color
        @JvmField val circle_progress_cp_progress_to_bg_margin = R.styleable.circle_progress_cp_progress_to_bg_margin
        @JvmField val circle_progress_cp_max_angle = R.styleable.circle_progress_cp_max_angle
    }

    object ColorIds {
        @JvmField val white_light = R.color.white_light
    }
}
