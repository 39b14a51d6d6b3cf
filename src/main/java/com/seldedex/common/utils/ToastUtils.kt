/*
 * Shows a toast built from an inflated layout, with a message and an optional icon. A second entry
 * point shows the same toast only when MiniProgramEnv.isDebug() returns true.
 */
package com.seldedex.common.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.core.R
import com.seldedex.util.utils.AppContextHolder
import app.prefs.MiniProgramEnv
import com.seldedex.util.utils.ToastUtil

class ToastUtils {

    companion object {
        fun showIfDebug(msg: String?) {
            if (MiniProgramEnv.isDebug()) {
                showToast(msg)
            }
        }

        fun showToast(msg: String?, resId: Int? = null) {
            val contentView = View.inflate(
                AppContextHolder.context,
                R.layout.layout_toast,
                null
            )
            // Without a resId the icon view is hidden so only the text shows; with one, it is made
            // visible and set from that drawable resource.
            if (resId == null) {
                val ivIcon = contentView.findViewById<ImageView>(R.id.iv_icon)
                ivIcon.visibility = View.GONE
            } else {
                val ivIcon = contentView.findViewById<ImageView>(R.id.iv_icon)
                ivIcon.visibility = View.VISIBLE
                ivIcon.setImageResource(resId)
            }

            val tvToast = contentView.findViewById<TextView>(R.id.tv_toast)
            tvToast.text = msg
            // The view is inflated with no parent and handed whole to ToastUtil, together with the
            // toast animation.
            ToastUtil.showViewToast(contentView, R.anim.toast_anim)
        }
    }
}
