/*
 * A player view with the GSY standard player's behaviour and its own layout, whose touch overrides
 * turn off double tap and fullscreen swipe adjustments.
 */
package com.seldedex.player;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public EmptyControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_control_video;
    }

    // Double tap does nothing.
    @Override
    protected void touchDoubleUp() {

    }

    // Fullscreen swipes never change position, volume or brightness.
    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        // Runs after super so that any position, volume or brightness change it flagged is cleared
        // before later touch handling reads these flags.
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }
}
