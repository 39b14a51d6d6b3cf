// Stand-in for GSYVideoPlayer's control layer (the library is not served): the play button, the
// time texts and progress bar of the layout (ids start, current, total, progress), taps and
// double taps through a gesture detector, and fullscreen swipes that seek.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Unlike the library's control layer, this stub shows no dialogs while swiping, and a fullscreen
 * swipe only ever seeks.
 */
public abstract class GSYVideoPlayer extends GSYVideoView {
    private static final float SWIPE_THRESHOLD = 80f;

    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected GestureDetector gestureDetector;
    protected View mStartButton;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    private float downX;
    private float downY;
    private long downPosition;

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = findByName("start");
        mProgressBar = (SeekBar) findByName("progress");
        mCurrentTimeTextView = (TextView) findByName("current");
        mTotalTimeTextView = (TextView) findByName("total");
        if (mStartButton != null) {
            mStartButton.setOnClickListener(v -> clickStartIcon());
        }
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    seekTo(getDuration() * seekBar.getProgress() / 100);
                }
            });
        }
        gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp();
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                    onClickUiToggle();
                }
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    public GSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    protected void touchDoubleUp() {
        clickStartIcon();
    }

    /** Pauses when playing, resumes when paused, else starts. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        } else {
            startPlayLogic();
        }
    }

    /** Decides what a fullscreen swipe changes: sideways the position, up or down the volume (right half) or brightness (left half). */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX > SWIPE_THRESHOLD || absDeltaY > SWIPE_THRESHOLD) {
            if (absDeltaX >= SWIPE_THRESHOLD) {
                mChangePosition = true;
                downPosition = getCurrentPositionWhenPlaying();
            } else if (downX < getWidth() * 0.5f) {
                mBrightness = true;
            } else {
                // Only sets the flag: unlike the library, which changes the audio volume or the
                // window brightness on such a swipe, this stub changes neither, though the flag
                // still stops a single tap from toggling the controls.
                mChangeVolume = true;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                mChangePosition = mChangeVolume = mBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - downX;
                if (mIfCurrentIsFullscreen && !mChangePosition && !mChangeVolume && !mBrightness) {
                    touchSurfaceMoveFullLogic(Math.abs(deltaX), Math.abs(event.getY() - downY));
                }
                if (mChangePosition && getWidth() > 0) {
                    long target = downPosition + (long) (deltaX / getWidth() * getDuration());
                    seekTo(Math.max(0, Math.min(getDuration(), target)));
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Shows or hides the controls. */
    protected void onClickUiToggle() {
        if (mStartButton != null) {
            mStartButton.setVisibility(mStartButton.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
        }
    }

    /** The small player takes over again once the fullscreen one (gsyVideoPlayer) leaves. */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null) {
            vp.removeView(oldF);
        }
        if (gsyVideoPlayer != null && gsyVideoPlayer != this) {
            mCurrentState = gsyVideoPlayer.mCurrentState;
            mediaPlayer = gsyVideoPlayer.mediaPlayer;
            gsyVideoPlayer.mediaPlayer = null;
        }
        setStateAndUi(mCurrentState);
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onProgressTick() {
        super.onProgressTick();
        setTextAndProgress(0, false);
    }

    /** Shows the position and duration; forceChange shows a position of 0. */
    protected void setTextAndProgress(int secProgress, boolean forceChange) {
        long duration = getDuration();
        long position = forceChange ? 0 : getCurrentPositionWhenPlaying();
        if (mProgressBar != null) {
            mProgressBar.setProgress(duration > 0 ? (int) (position * 100 / duration) : 0);
            mProgressBar.setSecondaryProgress(secProgress);
        }
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(stringForTime(position));
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(stringForTime(duration));
    }

    /**
     * Always minutes and seconds, unlike the library's formatter, which adds an hours field once
     * there are hours: 3,661,000 ms gives 3661 seconds, shown here as "61:01" rather than
     * "1:01:01".
     */
    protected static String stringForTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToCompleteClear();

    protected abstract void changeUiToError();
}
