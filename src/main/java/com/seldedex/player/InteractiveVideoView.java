/*
 * Extends the GSY standard player with its own layout, a start button that pauses, resumes or
 * starts depending on playback state, and a seek bar that draws anchor marks. init finds both
 * views, then posts the creation of a gesture detector whose single tap toggles the controls only
 * when no swipe is changing position, volume or brightness. The change-UI overrides keep the
 * button's play or pause icon matched to the state, and linkScroll can stop a scrolling parent
 * from taking touches outside fullscreen.
 */
package com.seldedex.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldedex.player.widget.SeekBarAnchorPointView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;

public class InteractiveVideoView extends StandardGSYVideoPlayer {

    /**
     * False by default, so parents keep normal touch interception until setLinkScroll(true) is
     * called.
     */
    private boolean linkScroll = false;

    private ImageView startButton;

    /**
     * Looked up in init, so setAnchorPoint only works once construction has run init.
     */
    private SeekBarAnchorPointView anchorSeekBar;

    public InteractiveVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public InteractiveVideoView(Context context) {
        super(context);
    }

    public InteractiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        startButton = findViewById(R.id.start);
        anchorSeekBar = findViewById(R.id.anchor_seek_bar);
        // Replaces the library's own start-button click handling with togglePlay.
        startButton.setOnClickListener(v -> togglePlay(v));
        // Posted so the detector is built after init and the layout pass finish, replacing the
        // inherited gestureDetector that the touch handling uses.
        post(new Runnable() {
            @Override
            public void run() {
                gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // touchDoubleUp is overridden empty below, so a double tap changes
                        // nothing.
                        touchDoubleUp();
                        return super.onDoubleTap(e);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // A tap that ends a swipe adjusting position, volume or brightness should
                        // not also show or hide the controls.
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            onClickUiToggle();
                        }
                        return super.onSingleTapConfirmed(e);
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                    }
                });
            }
        });
    }

    /**
     * Acts on getCurrentPlayer rather than this view: playing goes to pause, paused resumes, and
     * any other state, such as idle or complete, starts playback from the beginning logic.
     */
    private void togglePlay(View v) {
        if(getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) getCurrentPlayer().onVideoPause();
        else if(getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) getCurrentPlayer().onVideoResume(false);
        else getCurrentPlayer().startPlayLogic();
    }

    @Override
    public int getLayoutId() {
        return R.layout.interactive_video_view;
    }

    // Double tap does nothing.
    @Override
    protected void touchDoubleUp() {

    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // The passed player must be an InteractiveVideoView or this cast throws; its dialogs are
        // closed before super returns the view to normal size.
        StandardGSYVideoPlayer interactiveVideoPlayer = (InteractiveVideoView) gsyVideoPlayer;
        interactiveVideoPlayer.dismissProgressDialog();
        interactiveVideoPlayer.dismissVolumeDialog();
        interactiveVideoPlayer.dismissBrightnessDialog();
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.video_enlarge;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.video_enlarge;
    }

    // When linked to a scrolling parent, keep the parent from stealing touches outside fullscreen.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Asked on every intercepted event, because a parent's disallow request only lasts for the
        // current gesture.
        if (linkScroll && !isIfCurrentIsFullscreen()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setLinkScroll(boolean flag) {
        linkScroll = flag;
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        // Passes 0 to setTextAndProgress so the completed state shows reset progress, with the
        // play icon ready to start again.
        setTextAndProgress(0, true);
        startButton.setImageResource(R.drawable.video_play);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        // Same reset as the clear variant, for when the completion controls are visible.
        setTextAndProgress(0, true);
        startButton.setImageResource(R.drawable.video_play);
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        // The pause and playing overrides swap the icon, so the button always shows the action a
        // tap will perform.
        startButton.setImageResource(R.drawable.video_play);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        startButton.setImageResource(R.drawable.video_pause);
    }

    public void setAnchorPoint(ArrayList <Float> progressList) {
        // Hands the list straight to the seek bar, which draws one mark per progress value.
        anchorSeekBar.setAnchorPointProgressList(progressList);
    }
}
