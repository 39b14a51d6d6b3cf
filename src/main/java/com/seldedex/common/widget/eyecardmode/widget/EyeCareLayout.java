/*
 * A FrameLayout that can paint a translucent tint over itself and its children for eye-care mode.
 * Its draw override lets the framework draw everything first, then passes the same canvas to an
 * EyeCareView helper that fills it with the tint. applyActivity or applyDialog picks how that fill
 * blends with what is already drawn, and setEyeCareEnabled switches the tint and requests a
 * redraw.
 */
package com.seldedex.common.widget.eyecardmode.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 护眼布局
 */

public class EyeCareLayout extends FrameLayout {

    private EyeCareView eyeCareView;

    public EyeCareLayout(@NonNull Context context) {
        this(context, null);
    }

    public EyeCareLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EyeCareLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clears the will-not-draw flag so the framework calls draw() on this layout; otherwise
        // the tint step could be skipped.
        setWillNotDraw(false);
        eyeCareView = new EyeCareView();
    }

    public void applyActivity() {
        eyeCareView.setXfermode(true);
    }

    public void applyDialog() {
        eyeCareView.setXfermode(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // The tint goes after super.draw so it lies on top of the background and every child.
        super.draw(canvas);
        eyeCareView.draw(canvas);
    }

    public void setEyeCareEnabled(boolean enabled) {
        eyeCareView.setEyeCareEnabled(this, enabled);
    }
}
