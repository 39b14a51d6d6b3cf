package com.seldedex.common.widget.photoview;

/**
 * Deltas are in view pixels for each move event.
 */
public interface OnViewDragListener {

    /**
     * Callback for when the view is dragged.
     *
     * @param dx - The change of the coordinates in the x-direction
     * @param dy - The change of the coordinates in the y direction
     */
    void onDrag(float dx, float dy);
}
