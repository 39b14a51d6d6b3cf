package com.seldedex.common.utils.anim.shell

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Rect
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.res.ids.ResourceIds

/**
 * Builds the shells' target over the dimmed layer: the shell image at endRect and, countViewOffset
 * px to its right, the total count copied from the page's own view tagged "tvTotalShellCount".
 */
object ShellOverlayFactory {

    private const val OVERLAY_TAG = "shellOverlay"

    fun create(container: View, containerRect: Rect, endRect: Rect, introLenMs: Int, countViewOffset: Int): ViewGroup {
        val parent = container as ViewGroup
        parent.findViewWithTag<View>(OVERLAY_TAG)?.let { parent.removeView(it) }
        val pageCount = parent.findViewWithTag<TextView>("tvTotalShellCount")
        val context = container.context
        val overlay = FrameLayout(context).apply { tag = OVERLAY_TAG }
        val endImage = ImageView(context).apply {
            tag = "ivShellEndImageView"
            setImageResource(ResourceIds.Mipmap.shell)
        }
        overlay.addView(endImage, place(endRect.width(), endRect.height(), endRect.left - containerRect.left, endRect.top - containerRect.top))
        val count = TextView(context).apply {
            tag = "tvTotalShellCount"
            text = pageCount?.text ?: "0"
            setTextColor(pageCount?.currentTextColor ?: Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, pageCount?.textSize ?: endRect.height() * 0.6f)
            gravity = Gravity.CENTER_VERTICAL
        }
        overlay.addView(count, place(ViewGroup.LayoutParams.WRAP_CONTENT, endRect.height(), endRect.right - containerRect.left + countViewOffset, endRect.top - containerRect.top))
        parent.addView(overlay, place(containerRect.width(), containerRect.height(), containerRect.left, containerRect.top))
        ObjectAnimator.ofFloat(overlay, "alpha", 0f, 1f).setDuration(introLenMs.toLong()).start()
        return overlay
    }

    private fun place(width: Int, height: Int, left: Int, top: Int) = FrameLayout.LayoutParams(width, height).apply {
        gravity = Gravity.START or Gravity.TOP
        leftMargin = left
        topMargin = top
    }
}
