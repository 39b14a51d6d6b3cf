/*
 * Clips the image to a rounded rectangle with 8 dp corners, built in getOutline from the view's
 * size.
 */
package com.seldedex.common.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import com.seldedex.util.utils.SizeUtils

/**
 * An image clipped to rounded corners.
 */
class RoundCornerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Width and height are read each time the outline is rebuilt, so the rounding
                // follows the view's size.
                outline.setRoundRect(0, 0, view.width, view.height, SizeUtils.dp2px(8f).toFloat())
            }
        }
        clipToOutline = true
    }
}
