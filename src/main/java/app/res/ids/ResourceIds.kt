package app.res.ids

import com.seldedex.sunflower.R

/**
 * Resources that the shell animation names without knowing the app's R.
 */
object ResourceIds {

    object Drawable {
        @JvmField val shellCountBackground = R.drawable.shell_count_background
    }

    object Mipmap {
        @JvmField val shell = R.mipmap.shell
    }
}
