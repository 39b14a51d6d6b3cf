package com.seldedex.common.widget.photoview;

import android.view.MotionEvent;

/**
 * Returning true consumes the fling before default handling.
 */
public interface OnSingleFlingListener {

    /**
     * Callback for when user has flung a photo
     *
     * @param e1 MotionEvent
     * @param e2 MotionEvent
     * @return Whether or not the listener handled the event.
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
