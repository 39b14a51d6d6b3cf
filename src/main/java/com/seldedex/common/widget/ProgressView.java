/*
 * Draws a horizontal pill-shaped progress bar: a translucent track, a foreground stroke whose
 * length follows a 0–1 value, and an optional border. The value comes either straight from
 * refreshProgress or from a linear animator that startProgress runs from 1 down to 0. On each
 * animation frame the update listener stores the value and redraws. When the animation ends, the
 * end listener hides the view. Listeners are attached only while an animation runs, and
 * stopAnimation detaches them before ending it, so stopping or restarting never triggers the hide.
 */
package com.seldedex.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

public class ProgressView extends View {
    private static final int DEFAULT_DURATION = 1000;

    private PorterDuffXfermode xfermode;

    private float mWidth;
    private float mHeight;

    /**
     * ARGB colours: the track is translucent black and the fill is opaque white.
     */
    private int backgroundColor = 0x99000000;
    private int foregroundColor = 0xffffffff;

    private int borderColor = 0;
    private int borderWidth = 0;

    private Paint mPaint;

    private Paint mBorderPaint;

    /**
     * Fraction of the track that is filled, written by the animator or by refreshProgress and read
     * by onDraw.
     */
    private float mValue;

    private ValueAnimator mAnimator;
    private int mDuration;

    private Animator.AnimatorListener mAnimatorListener;
    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener;

    public ProgressView(Context context) {
        super(context);
        init();
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mDuration = DEFAULT_DURATION;
        // The value runs from 1 to 0, so the bar shrinks over the duration.
        mAnimator = ValueAnimator.ofFloat(1f, 0f);
        mAnimator.setInterpolator(new LinearInterpolator());
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                mValue = (float) animator.getAnimatedValue();
                invalidate();
            }
        };
        mAnimatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(View.GONE);
            }
        };
    }

    /**
     * Stopping first means a restart never leaves a listener registered twice.
     */
    private void startAnimation() {
        stopAnimation();
        if (mAnimator != null) {
            mAnimator.addUpdateListener(mAnimatorUpdateListener);
            mAnimator.addListener(mAnimatorListener);
            mAnimator.start();
        }
    }

    /**
     * The listeners are removed before end(), because end() reports onAnimationEnd to any listener
     * still attached and would hide the view.
     */
    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.removeUpdateListener(mAnimatorUpdateListener);
            mAnimator.removeListener(mAnimatorListener);
            mAnimator.end();
        }
    }

    /**
     * 根据rgb字符串返回color
     *
     * @param rgb "255-255-255"
     */
    public int getColor(String rgb) {
        // Any failure, such as a null string, fewer than three parts or a non-numeric part, is
        // caught and gives black. For example, "12-34-56" gives rgb(12, 34, 56).
        try {
            return Color.rgb(Integer.parseInt(rgb.split("-")[0]),
                    Integer.parseInt(rgb.split("-")[1]),
                    Integer.parseInt(rgb.split("-")[2]));
        } catch (Exception e) {
            e.printStackTrace();
            return Color.rgb(0, 0, 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ending the animator here stops frame updates from reaching a detached view, and because
        // the listeners are removed first, the view is not set to GONE.
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int layer = canvas.save();
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        mPaint.setAntiAlias(true);
        // 绘制背景
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is as thick as the view and has round caps, so the line is inset by half the
        // height at each end. The caps then reach the left and right edges exactly.
        mPaint.setStrokeWidth(mHeight);
        mPaint.setColor(backgroundColor);
        canvas.drawLine(mHeight / 2, mHeight / 2, mWidth - mHeight / 2, mHeight / 2, mPaint);

        mPaint.setColor(foregroundColor);
        // The end x runs from the start (h/2) to the background's end (width - h/2) with the
        // value. For example, width 200, height 20 and value 0.5 give an end of 100. A value of 0
        // draws nothing, since a round-capped line of no length still shows a dot.
        if (mValue > 0) {
            canvas.drawLine(mHeight / 2, mHeight / 2, mHeight / 2 + (mWidth - mHeight) * mValue, mHeight / 2, mPaint);
        }

        if (borderWidth > 0) {
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setStrokeWidth(borderWidth);
            mBorderPaint.setColor(borderColor);
            // Insetting by half the stroke keeps the border fully inside the bounds. borderWidth /
            // 2 is integer division, so a width of 3 insets by 1.
            canvas.drawRoundRect(borderWidth / 2, borderWidth / 2, mWidth - borderWidth / 2,
                    mHeight - borderWidth / 2, mHeight / 2, mHeight / 2, mBorderPaint);
        }
        canvas.restoreToCount(layer);
    }

    /**
     * 刷新进度条
     *
     * @param value 0-1
     */
    public void refreshProgress(float value) {
        // No clamping is done, so a value above 1 draws the fill past the end of the track.
        mValue = value;
        invalidate();
    }

    public void startProgress(int duration) {
        setVisibility(View.VISIBLE);
        // The duration is in milliseconds. This replaces the previous duration and restarts the
        // animation from a full bar.
        mAnimator.setDuration(duration);
        startAnimation();
    }
}
