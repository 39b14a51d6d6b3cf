/*
 * Draws a vertical step indicator in the RecyclerView's left padding. onLayout records the
 * vertical center of each laid-out child in child order. onDraw then puts a large dot at each
 * center, a row of evenly spaced small dots between neighbouring centers, and a bitmap over the
 * centers of the children listed as checked. The setters only change the drawing inputs and
 * request a redraw, and only LinearLayoutManager is accepted, so the children stack vertically in
 * order.
 */
package com.seldedex.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerStepView extends RecyclerView {

    private int radius;
    private Paint circleDashPaint = new Paint();
    private Bitmap checkedBitmap;

    private List<Integer> childrenCenterY = new ArrayList<>();
    private List<Integer> checkedItemIdx = new ArrayList<>();

    public RecyclerStepView(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerStepView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerStepView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default, and without this call the indicator would never be
        // drawn.
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        int leftPadding = (int) (32 * density);
        // The left padding is forced to 32dp, which replaces any left padding set from XML, and
        // leaves room for the indicator.
        setPadding(leftPadding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        // This is the small-dot radius; the dots at child centers use twice this value.
        radius = (int) (1.5 * density);
        circleDashPaint.setColor(Color.GRAY);
        circleDashPaint.setAntiAlias(true);
    }

    // Spacing between the small dots so that they spread evenly over the given distance
    private float findBestGap(int yDist, int radius) {
        final int diameter = radius * 2;
        // The count of dot slots is half of how many diameters fit in the distance, plus one. A
        // distance with no room (close or equal centers) gives one slot, so the divisor is never
        // zero or below.
        final int itemCount = Math.max((yDist / diameter) / 2, 0) + 1;
        // The remainder left after whole diameters is shared across the slots. For example, a
        // distance of 40 with radius 3 gives diameter 6 and 4 slots, so the gap is (4 + 24) / 4 =
        // 7.
        return (float) (yDist % diameter + itemCount * diameter) / itemCount;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int protectWidth = 0;
        if (checkedBitmap != null) {
            protectWidth = checkedBitmap.getWidth();
        }
        // The column center clears half the bitmap width or the large-dot radius, whichever is
        // bigger, plus 2 px. For example, a 24 px bitmap with radius 3 gives 14.
        int centerX = Math.max(protectWidth / 2, radius * 2) + 2;
        int c = childrenCenterY.size();
        for (int i = 0; i < c; i++) {
            int cImgCenterY = childrenCenterY.get(i);
            canvas.drawCircle(centerX, cImgCenterY, radius * 2f, circleDashPaint);
            if ((i + 1) < c) {
                int fromCy = cImgCenterY;
                int nextCy = childrenCenterY.get(i + 1);

                // The distance passed in is the space between the edges of the two large dots,
                // each of radius radius * 2.
                float gap = findBestGap(nextCy - fromCy - radius * 2 * 2, radius);
                float previousCy = fromCy + gap + radius * 2f;
                float cy = previousCy + radius;
                // For example, centers 0 and 52 with radius 3 give a gap of 7, and small dots at
                // 16, 29 and 42, spaced one diameter plus the gap apart.
                while ((int) cy < nextCy) {
                    previousCy = (int) cy;
                    canvas.drawCircle(centerX, previousCy, radius, circleDashPaint);
                    cy = previousCy + radius * 2 + gap;
                }
            }
        }
        if (checkedBitmap != null) {
            // More checked items than laid-out children draws no bitmap at all.
            if (checkedItemIdx.size() > childrenCenterY.size()) {
                return;
            }
            // Half the width is used as the offset on both axes to center the bitmap on the dot.
            int offset = checkedBitmap.getWidth() / 2;
            for (int index : checkedItemIdx) {
                // The indices are child positions among the currently laid-out views, not adapter
                // positions. An index beyond the laid-out children (scrolled out) is skipped.
                if (index >= childrenCenterY.size()) {
                    continue;
                }
                int iconCenterY = childrenCenterY.get(index);
                canvas.drawBitmap(checkedBitmap, centerX - offset, iconCenterY - offset, circleDashPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The list is rebuilt on every layout, so it always matches the children laid out at that
        // pass.
        childrenCenterY.clear();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int cl = child.getTop();
            int cb = child.getBottom();
            int cCenterY = (cb + cl) / 2;
            childrenCenterY.add(cCenterY);
        }
    }

    public void setCheckedBitmap(Bitmap bitmap) {
        this.checkedBitmap = bitmap;
        postInvalidate();
    }

    public void setCheckedIdx(List<Integer> checkedIdx) {
        checkedItemIdx.clear();
        // The list is copied, so later changes to the caller's list have no effect.
        checkedItemIdx.addAll(checkedIdx);
        postInvalidate();
    }

    public void setCircleColor(int color) {
        circleDashPaint.setColor(color);
        postInvalidate();
    }

    @Override
    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layout) {
        // A null manager is ignored and never passed to the superclass, so the current manager
        // stays in place.
        if (layout instanceof LinearLayoutManager) {
            super.setLayoutManager(layout);
        } else if (layout != null) {
            throw new IllegalArgumentException("layout manager " + layout.toString()
                    + " is not supported. LinearLayoutManager is supposed");
        }
    }

}
