/*
 * Runs a countdown on a TextView button. start disables the button and begins a CountDownTimer
 * whose ticks show the remaining seconds. When the timer finishes, the button is re-enabled, its
 * default text is restored and an optional listener is called. stop cancels the timer without
 * restoring the button.
 */
package com.seldedex.common.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.base.core.ResourceIds;

public class CountDownButtonHelper {
    private TextView codeButton;
    private CountDownTimer countDownTimer;
    private OnFinishListener listener;

    public interface OnFinishListener {
        void finish();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public CountDownButtonHelper(TextView verificationButton, final String defaultString, int millisInFuture, int countDownInterval) {

        codeButton = verificationButton;
        // Both durations are given in seconds and converted to milliseconds, with the interval 10
        // ms short; for example, 60 and 1 give a 60000 ms timer ticking every 990 ms.
        countDownTimer = new CountDownTimer(millisInFuture * 1000, countDownInterval * 1000 - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (codeButton != null) {
                    // Adding 15 ms before the integer division rounds up times just under a whole
                    // second; for example, 59995 ms shows 60s.
                    codeButton.setText("倒计时" + (millisUntilFinished + 15) / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                if (codeButton != null) {
                    codeButton.setEnabled(true);
                    codeButton.setText(defaultString);
                }
                if (listener != null) {
                    listener.finish();
                }
            }
        };

    }

    public void start() {
        codeButton.setEnabled(false);
        // The text color set here is not reset when the timer finishes.
        codeButton.setTextColor(codeButton.getResources().getColor(ResourceIds.ColorIds.white_light));
        countDownTimer.start();
    }

    public void stop() {
        countDownTimer.cancel();
    }
}
