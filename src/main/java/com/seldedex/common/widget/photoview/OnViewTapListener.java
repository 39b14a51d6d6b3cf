/*
 * Single-method callback given the tapped View and the tap's x and y.
 */
package com.seldedex.common.widget.photoview;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
