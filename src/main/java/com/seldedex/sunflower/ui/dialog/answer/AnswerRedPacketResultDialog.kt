/*
 * Shows a dimmed dialog of fixed size that reports a shell reward in two views, then closes itself
 * two seconds after its view is created. The count is read only in onViewCreated, so the caller
 * sets shellCounts before the dialog is shown.
 */
package com.seldedex.sunflower.ui.dialog.answer

import android.view.View
import android.widget.TextView
import com.gyf.immersionbar.BarHide
import com.seldedex.common.base.dialog.BaseDialogFragment
import com.seldedex.common.widget.StrokeTextView
import com.seldedex.sunflower.R
import com.seldedex.util.utils.SizeUtils

class AnswerRedPacketResultDialog: BaseDialogFragment()  {

    /**
     * Assign this before showing, since later changes do not refresh the text. For example, 5
     * gives a label ending in "+5" and a number view showing "5".
     */
    var shellCounts = 0

    init {
        setDialogSize(SizeUtils.dp2px(280f),
            SizeUtils.dp2px(226f)
        )
        setDialogStyle(R.style.translucentDialogTheme)
        setDimAmount(0.6f)
        // Taps outside do not close it, so the timed dismiss below is what closes it.
        setOutsideCancelable(false)
    }

    override fun onViewCreated(view: View) {
        getImmersionBar().hideBar(BarHide.FLAG_HIDE_BAR).init()

        val tvShellResult: TextView = requireView().findViewById(R.id.tvShellResult)
        tvShellResult.text = "贝壳+${shellCounts}"

        val tvAddShellCounts: StrokeTextView = requireView().findViewById(R.id.tvAddShellCounts)
        tvAddShellCounts.text = shellCounts.toString()

        // Close the dialog automatically after two seconds
        getMainHandler().postDelayed({
            dismiss()
        },2000)
    }

    override fun getLayoutId(): Int = R.layout.dialog_add_shell_result

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
