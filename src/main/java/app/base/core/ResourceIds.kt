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
}
