package com.seldedex.common.widget.photoview;

import android.widget.ImageView;

/**
 * Fired when a tap lands outside the drawable's displayed bounds.
 */
public interface OnOutsidePhotoTapListener {
    /**
     * The outside of the photo has been tapped
     *
     * @param imageView ImageView that has been tapped
     */
    void onOutsidePhotoTap(ImageView imageView);
}
