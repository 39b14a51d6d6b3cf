/*
 * Shows a dimmed dialog of fixed size that tells whether an answer was right. It picks the true or
 * false answer image and plays the matching right or wrong sound, then closes itself two seconds
 * after its view is created. answerResult is read only in onViewCreated, so it has to be set
 * before the dialog is shown.
 */
package com.seldedex.sunflower.ui.dialog.answer

import android.view.View
import android.widget.ImageView
import com.gyf.immersionbar.BarHide
import com.seldedex.common.base.dialog.BaseDialogFragment
import com.seldedex.sunflower.R
import com.seldedex.util.utils.SizeUtils
import app.common.core.media.sound.SoundPlayer

class AnswerSelectResultDialog: BaseDialogFragment()  {

    /**
     * Defaults to false, so a dialog shown without setting this gives the wrong-answer image and
     * sound.
     */
    var answerResult = false

    init {
        setDialogSize(SizeUtils.dp2px(242f),
            SizeUtils.dp2px(200f)
        )
        setDialogStyle(R.style.translucentDialogTheme)
        setDimAmount(0.6f)
        // Taps outside do not close it, so the two-second dismiss closes it.
        setOutsideCancelable(false)
    }

    override fun onViewCreated(view: View) {
        getImmersionBar().hideBar(BarHide.FLAG_HIDE_BAR).init()

        // The sound plays each time the view is created, together with the image.
        if(answerResult){
            val ivAnswerResult: ImageView = requireView().findViewById(R.id.ivAnswerResult)
            ivAnswerResult.setImageResource(R.drawable.ic_answer_true)
            SoundPlayer.playRightSound()
        }else{
            val ivAnswerResult: ImageView = requireView().findViewById(R.id.ivAnswerResult)
            ivAnswerResult.setImageResource(R.drawable.ic_answer_false)
            SoundPlayer.playWrongSound()
        }

        // Close the dialog automatically after two seconds
        getMainHandler().postDelayed({
            dismiss()
        },2000)

    }

    override fun getLayoutId(): Int = R.layout.dialog_answer_result

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
