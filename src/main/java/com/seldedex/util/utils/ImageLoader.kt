package com.seldedex.util.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.seldedex.sunflower.R

object ImageLoader {

    /**
     * Shows the image at [url] in [imageView], with a grey placeholder until it arrives.
     */
    fun loadImage(context: Context, imageView: ImageView, url: String?) {
        Glide.with(context).load(url).placeholder(R.drawable.ic_image_placeholder).into(imageView)
    }
}
