package com.seldedex.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Named scores out of 100, one line each: [textArray] names them, [setProgressList] gives them. */
class DimensionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    var textArray: List<String> = emptyList()

    fun setProgressList(progressList: List<Int>) {
        // Pairs by position. Names or scores beyond the shorter list are left out.
        text = textArray.zip(progressList).joinToString("\n") { (name, progress) -> "$name $progress" }
    }
}
