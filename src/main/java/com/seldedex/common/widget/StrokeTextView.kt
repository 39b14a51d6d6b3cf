/*
 * Draws the text layout once in stroke style with strokeColor and strokeWidthPx, then lets
 * TextView draw it normally so the fill lands on top of the outline.
 */
package com.seldedex.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text with an outline: the text is drawn once as a stroke in [strokeColor], then filled over it.
 */
class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var strokeColor = Color.WHITE
    var strokeWidthPx = 4f * resources.displayMetrics.density

    override fun onDraw(canvas: Canvas) {
        val layout = layout
        if (layout != null) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidthPx
            paint.color = strokeColor
            canvas.save()
            // The layout is shifted to where TextView places its text, past the left compound
            // padding and the top padding, so the outline lines up with the fill.
            canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
            layout.draw(canvas)
            canvas.restore()
            // super.onDraw draws with this same paint, so its style must be FILL again; TextView
            // sets the colour back to the text colour itself.
            paint.style = Paint.Style.FILL
        }
        super.onDraw(canvas)
    }
}
