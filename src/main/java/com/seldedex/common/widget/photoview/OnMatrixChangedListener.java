/*
 * Single-method callback that receives a RectF on each matrix change.
 */
package com.seldedex.common.widget.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
