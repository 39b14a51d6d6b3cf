package com.seldedex.util.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.seldedex.sunflower.R

object ImageLoader {

    /**
     * Shows the image at [url] in [imageView], with [placeholder] (grey by default) until it arrives.
     */
    @JvmOverloads
    fun loadImage(context: Context, imageView: ImageView, url: String?, placeholder: Int = R.drawable.ic_image_placeholder) {
        // Glide ties the request to [context]'s lifecycle when it is an activity or fragment
        // context.
        Glide.with(context).load(url).placeholder(placeholder).into(imageView)
    }
}
