/*
 * Draws a full or partial ring as a progress indicator: a background arc spanning the whole
 * maximum angle, with a foreground arc on top whose sweep is the progress fraction times that
 * angle. Radius, stroke, colors, margin and maximum angle are read from XML attributes once at
 * construction. onMeasure sizes the view from the radius and angle, onSizeChanged builds the arc
 * rectangles and the start angle, and onDraw uses them. setProgress changes the fraction and
 * requests a redraw.
 */
package com.seldedex.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.base.core.ResourceIds;

public class CircleProgress extends View {

    /**
     * Progress as a fraction of mMaxProgress, so 1 means a sweep of the full mMaxAngle.
     */
    private float mProgress;
    private int mStrokeWidth;
    private Context mContext;
    private Paint mProgressBgPaint;
    private Paint mProgressPaint;
    protected RectF mProgressBgRectF;
    private RectF mProgressRectF;
    private int mStartAngle;
    private int mRadius;
    private int mProgressColor;
    private int mProgressBackgroundColor;
    /**
     * Inset of the foreground arc rectangle on each side; it also makes the foreground stroke
     * thinner by twice this value.
     */
    private int mProgressToBgMargin;
    /**
     * Sweep of the track in degrees; 360 draws a closed ring, and smaller values leave a gap
     * centred at the bottom.
     */
    private int mMaxAngle;
    private ValueAnimator mAnimator;
    private float mLastTimeProgress = 0f;
    private int mMaxProgress = 100;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttr(attrs);
        initPaint();

    }

    private void initAttr(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.circle_progress);
        // The XML value is read on a 0 to 100 scale, because mMaxProgress still holds its default
        // of 100 here; for example, 50 becomes 0.5.
        mProgress = ta.getFloat(ResourceIds.StyleableIds.circle_progress_cp_progress, 0f) / mMaxProgress;
        mStrokeWidth = ta.getDimensionPixelOffset(ResourceIds.StyleableIds.circle_progress_cp_strokeWidth, 0);
        mRadius = ta.getDimensionPixelOffset(ResourceIds.StyleableIds.circle_progress_cp_radius, 0);
        mProgressColor = ta.getColor(ResourceIds.StyleableIds.circle_progress_cp_progress_color, Color.BLACK);
        mProgressBackgroundColor = ta.getColor(ResourceIds.StyleableIds.circle_progress_cp_progress_bg_color, Color.RED);
        mProgressToBgMargin = ta.getDimensionPixelOffset(ResourceIds.StyleableIds.circle_progress_cp_progress_to_bg_margin, 0);
        mMaxAngle = ta.getInteger(ResourceIds.StyleableIds.circle_progress_cp_max_angle, 360);
        ta.recycle();
    }

    private void initPaint() {
        mProgressBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressBgPaint.setStrokeWidth(mStrokeWidth);
        mProgressBgPaint.setColor(Color.parseColor("#333333"));
        mProgressBgPaint.setStyle(Paint.Style.STROKE);
        mProgressBgPaint.setStrokeCap(Paint.Cap.ROUND);

        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The foreground stroke is thinner by the margin on both sides; for example, a 20px stroke
        // with a 4px margin gives 12px.
        mProgressPaint.setStrokeWidth(mStrokeWidth - mProgressToBgMargin * 2);
        mProgressPaint.setColor(Color.parseColor("#333333"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Colors are set on every draw, replacing the grey assigned in initPaint.
        mProgressBgPaint.setColor(mProgressBackgroundColor);
        // Both arcs use mProgressRectF, so they share one centre line, and the thinner foreground
        // stays within the background band.
        canvas.drawArc(mProgressRectF, mStartAngle, mMaxAngle, false, mProgressBgPaint);
        mProgressPaint.setColor(mProgressColor);
        // The sweep runs clockwise from mStartAngle; for example, 0.25 of 270 degrees is 67.5
        // degrees.
        canvas.drawArc(mProgressRectF, mStartAngle, mProgress * mMaxAngle, false, mProgressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is always twice the radius, and the incoming measure specs are not applied.
        int width = mRadius * 2;
        int height;
        // An arc of 180 degrees or less lies entirely above the centre, so the height is the
        // radius plus the stroke width.
        if (mMaxAngle <= 180) {
            height = width / 2 + mStrokeWidth;
        } else if (mMaxAngle == 360) {
            height = width;
        } else {
            // Between 180 and 360 degrees, the arc ends dip below the centre by radius times
            // sin((angle minus 180) / 2). For example, radius 100 and angle 270 give 100 +
            // sin(45°)·100 ≈ 170.7, plus the stroke, truncated to an int. The halving is integer
            // division.
            height = (int) (mRadius + Math.sin(Math.toRadians((mMaxAngle - 180) / 2)) * mRadius + mStrokeWidth);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rectangle is a square built from the width alone, inset by half the stroke so the
        // stroke stays inside the view. For partial arcs it reaches below the view's height, in
        // the region of the gap.
        mProgressBgRectF = new RectF(mStrokeWidth / 2.0f, mStrokeWidth / 2.0f, w - mStrokeWidth / 2.0f, w - mStrokeWidth / 2.0f);
        mProgressRectF = new RectF(mStrokeWidth / 2.0f + mProgressToBgMargin, mStrokeWidth / 2.0f + mProgressToBgMargin,
                w - mStrokeWidth / 2.0f - mProgressToBgMargin, w - mStrokeWidth / 2.0f - mProgressToBgMargin);
        if (mMaxAngle == 360) {
            // Minus 90 degrees is the top, so a full ring starts at 12 o'clock.
            mStartAngle = -90;
        } else {
            // For example, 270 gives 135, so the arc ends at 45 degrees and the 90-degree gap is
            // centred on the bottom (90 degrees).
            mStartAngle = 90 + (360 - mMaxAngle) / 2;
        }
    }


    /**
     * 设置最大值,默认为100
     */
    public void setMax(int max) {
        // This does not rescale the current progress or redraw; it applies from the next
        // setProgress call.
        mMaxProgress = max;
    }

    public void setProgress(int progress) {
        // Values above the maximum are clamped, but values below zero are not; for example, max
        // 200 with progress 250 gives 1.0.
        float targetProgress = progress > mMaxProgress ? mMaxProgress : progress;
        double target = targetProgress * 1.0 / (mMaxProgress);
        this.mProgress = (float) target;
        // postInvalidate can be called from threads other than the UI thread.
        postInvalidate();
    }
}
