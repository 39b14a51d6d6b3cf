/*
 * Shows a dimmed, fixed-size dialog where the user edits check-in text, and passes the confirmed
 * text out through markInfoCallback. Cancel only dismisses. Confirm shows a toast for empty input
 * and keeps the dialog open; otherwise it invokes the callback and then dismisses.
 */
package com.seldedex.sunflower.ui.dialog

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.seldedex.common.base.dialog.BaseDialogFragment
import com.seldedex.sunflower.R
import com.seldedex.util.utils.SizeUtils
import com.seldedex.util.utils.ToastUtil
import com.seldedex.util.utils.setSafeClickListener

/**
 * 功能描述：编辑打卡文本的Dialog
 */
class EditMarkInfoDialog : BaseDialogFragment() {
    /**
     * If this is null when the user confirms, the dialog still closes but the text goes nowhere.
     */
    var markInfoCallback: ((String) -> Unit)? = null

    init {
        // Both sizes are given in dp and converted to pixels: 310 dp wide and 245 dp tall.
        setDialogSize(SizeUtils.dp2px(310f), SizeUtils.dp2px(245f))
        setDialogStyle(R.style.translucentDialogTheme)
        setDimAmount(0.6f)
        setOutsideCancelable(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_edit_mark_info
    }

    override fun onViewCreated(view: View) {
        requireView().findViewById<TextView>(R.id.tvCancel).setSafeClickListener {
            this.dismiss()
        }
        requireView().findViewById<TextView>(R.id.tvConfirm).setSafeClickListener {
            // Only an exact empty string is rejected, so input such as " " passes and reaches the
            // callback unchanged.
            if (requireView().findViewById<EditText>(R.id.etMarkInfo).text.toString().isEmpty()) {
                ToastUtil.showToast("打卡文本不能为空")
            } else {
                markInfoCallback?.invoke(requireView().findViewById<EditText>(R.id.etMarkInfo).text.toString())
                this.dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
