package com.seldedex.util.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.ByteArrayOutputStream

object ImageUtils {

    interface OnBitmapLoadListener {
        /**
         * Called on the main thread with the image, or with null when it could not be loaded.
         */
        fun onBitmapLoaded(bitmap: Bitmap?)
    }

    /**
     * The bitmap as PNG bytes; [needRecycle] frees the bitmap afterwards.
     */
    fun bitmapToByteArray(bitmap: Bitmap, needRecycle: Boolean): ByteArray {
        val out = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        // Recycled only after compressing. A recycled bitmap must not be used by the caller.
        if (needRecycle) bitmap.recycle()
        return out.toByteArray()
    }

    fun loadBitmap(url: String, listener: OnBitmapLoadListener) {
        // The application context means the load is not cancelled with a screen, so the listener
        // may be called after that screen has gone.
        Glide.with(AppContextHolder.context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                listener.onBitmapLoaded(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                listener.onBitmapLoaded(null)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }
}
