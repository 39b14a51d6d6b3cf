/*
 * Inflates the subclass's layout as a dialog and applies the size, dim and outside-tap settings
 * that the setters stored. The setters only record values. The outside-tap setting takes effect
 * when the view is made, and size and dim take effect when the dialog starts, so the setters must
 * be called before then to count. Callbacks posted on the shared main handler are dropped when the
 * view is destroyed.
 */
package com.seldedex.common.base.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.gyf.immersionbar.ImmersionBar

/**
 * A dialog laid out from [getLayoutId], with the size, style, dim and outside-tap behaviour that
 * the subclass sets before it is shown.
 */
abstract class BaseDialogFragment : DialogFragment() {

    private var dialogWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    private var dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    private var dimAmount = 0.5f
    private var outsideCancelable = true
    private val mainHandler = Handler(Looper.getMainLooper())

    abstract fun getLayoutId(): Int

    /**
     * Called once the dialog's view is made, to find and fill its views.
     */
    abstract fun onViewCreated(view: View)

    fun setDialogSize(width: Int, height: Int) {
        dialogWidth = width
        dialogHeight = height
    }

    /**
     * DialogFragment applies setStyle only if it is called before the dialog is created.
     */
    fun setDialogStyle(styleRes: Int) = setStyle(STYLE_NO_TITLE, styleRes)

    fun setDimAmount(amount: Float) {
        dimAmount = amount
    }

    fun setOutsideCancelable(cancelable: Boolean) {
        outsideCancelable = cancelable
    }

    fun getImmersionBar(): ImmersionBar = ImmersionBar.with(this)

    fun getMainHandler(): Handler = mainHandler

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    /**
     * The subclass hook runs after the outside-tap rule is set, so it can still change that rule
     * through the dialog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(outsideCancelable)
        onViewCreated(view)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(dialogWidth, dialogHeight)
            setDimAmount(dimAmount)
        }
    }

    override fun onDestroyView() {
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
