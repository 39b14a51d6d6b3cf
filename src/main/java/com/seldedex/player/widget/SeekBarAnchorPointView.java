/*
 * Draws a yellow circle for each stored progress value, all on the vertical centre line of the
 * content area. anchorX maps each value from percent to an x inside the padding.
 */
package com.seldedex.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks laid over a seek bar: one dot at each anchor, given in percent of the bar (0 to 100).
 */
public class SeekBarAnchorPointView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<Float> anchorPointProgressList = new ArrayList<>();

    public SeekBarAnchorPointView(Context context) {
        this(context, null);
    }

    public SeekBarAnchorPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.YELLOW);
    }

    public void setAnchorPointProgressList(List<Float> progressList) {
        // Copies the values, so later changes to the caller's list don't move the dots; null
        // leaves no dots.
        anchorPointProgressList.clear();
        if (progressList != null) {
            anchorPointProgressList.addAll(progressList);
        }
        invalidate();
    }

    public List<Float> getAnchorPointProgressList() {
        // Returns the internal list itself; changes made through it are drawn only after the next
        // invalidate.
        return anchorPointProgressList;
    }

    /** The x of the anchor's dot centre. */
    public float anchorX(float progress) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Values are clamped to 0 to 100. For example, width 500 with padding 10 on each side
        // leaves 480: progress 25 maps to 130, and 150 maps to 490.
        return getPaddingLeft() + width * Math.max(0f, Math.min(100f, progress)) / 100f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is a quarter of the content height; a 40 px view with no padding draws
        // radius-10 dots at y 20.
        float radius = (getHeight() - getPaddingTop() - getPaddingBottom()) / 4f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (Float progress : anchorPointProgressList) {
            canvas.drawCircle(anchorX(progress), y, radius, paint);
        }
    }
}
