/*
 * Holds the tint paint and the on/off flag used by EyeCareLayout. draw fills the whole canvas with
 * the paint only while enabled. setEyeCareEnabled posts an invalidate on the given view only when
 * the flag really changes, so repeated calls with the same value trigger no redraw.
 */
package com.seldedex.common.widget.eyecardmode.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

/**
 * 护眼控件
 */

class EyeCareView {

    private Paint tintPaint;
    private boolean eyeCareEnabled;

    EyeCareView() {
        tintPaint = new Paint();
        eyeCareEnabled = false;
        tintPaint.setColor(Color.parseColor("#34FAF9DE"));
        // SRC_ATOP tints only pixels already drawn and leaves transparent areas clear; this holds
        // until setXfermode is called.
        tintPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    void draw(Canvas canvas) {
        if (eyeCareEnabled) {
            canvas.drawPaint(tintPaint);
        }
    }

    void setEyeCareEnabled(View view, boolean eyeCareEnabled) {
        if (this.eyeCareEnabled != eyeCareEnabled) {
            this.eyeCareEnabled = eyeCareEnabled;
            view.postInvalidate();
        }
    }

    /**
     * true selects SRC_OVER, which tints the whole canvas including transparent areas; false
     * restores SRC_ATOP.
     */
    void setXfermode(boolean isActivity) {
        tintPaint.setXfermode(new PorterDuffXfermode(isActivity ? PorterDuff.Mode.SRC_OVER :
                PorterDuff.Mode.SRC_ATOP));
    }
}
