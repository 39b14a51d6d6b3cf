/*
 * Shows the clear icon as the end compound drawable only while the field holds text; a TextWatcher
 * refreshes it after every change. onTouchEvent treats a finger lifted within the icon's width of
 * the right padding edge as a tap on it.
 */
package com.seldedex.common.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.seldedex.sunflower.R

/**
 * An input field with a clear button at its end, shown while it holds text.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set once here;
     * without them the icon would have zero size.
     */
    private val clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_clear_edit)!!.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateClearIcon()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Text given in XML is set by the super constructor before the watcher exists, so the
        // first state is set here.
        updateClearIcon()
    }

    private fun updateClearIcon() {
        // Slot 2 is the right-hand drawable, which onTouchEvent checks to know whether the icon is
        // shown.
        val end = if (text.isNullOrEmpty()) null else clearIcon
        setCompoundDrawables(null, null, end, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A tap that ends on the shown icon clears the field instead of moving the cursor.
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null &&
            event.x >= width - paddingRight - clearIcon.bounds.width()
        ) {
            // Clearing the text fires the watcher, which hides the icon. Returning true consumes
            // the event.
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
