/*
 * Package-private callbacks for drag, fling and pinch-scale gestures; the second onScale also
 * carries dx and dy with the scale.
 */
package com.seldedex.common.widget.photoview;

interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy);
}
