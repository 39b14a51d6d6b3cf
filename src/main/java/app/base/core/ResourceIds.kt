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
}
