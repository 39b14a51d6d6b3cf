/*
 * Hands shared code the app's resource ids through nested objects grouped by resource type, each
 * property reading the matching R constant. Members marked @JvmField appear to Java callers as
 * static fields rather than through getters.
 */
package app.base.core

import com.seldedex.sunflower.R

/**
 * Resources that shared code names without knowing the app's R.
 */
object ResourceIds {

    object Images {
        /**
         * The thumbnail of a shared web page whose own image could not be loaded.
         */
        val defaultShareThumb = R.drawable.default_share_thumb
    }

    object id {
        val error_view = R.id.error_view
        val empty_view = R.id.empty_view
        val tv_refresh = R.id.tv_refresh
    }

    object Drawable {
        @JvmField val shellCountBackground = R.drawable.shell_count_background
    }

    object Mipmap {
        @JvmField val shell = R.mipmap.shell
    }


    /**
     * These are the circle_progress attribute array and the indices into it, for reading a styled
     * view's values from a TypedArray in the array's order.
     */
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
