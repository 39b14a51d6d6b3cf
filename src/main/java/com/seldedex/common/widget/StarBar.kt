/*
 * Shows a rating as five stars, full ones first.
 */
package com.seldedex.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A teacher's stars out of five, drawn as ★ and ☆. */
class StarBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    var starCount: Float = 0f
        set(value) {
            field = value
            // The fraction is dropped and the count is kept in range; for example, 3.7 gives
            // ★★★☆☆, a negative value gives five empty stars and 6 gives five full ones.
            val full = value.toInt().coerceIn(0, 5)
            text = "★".repeat(full) + "☆".repeat(5 - full)
        }
}
