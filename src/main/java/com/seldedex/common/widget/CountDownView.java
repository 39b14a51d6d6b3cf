/*
 * Calls a listener once a second with a millisecond value that starts at the value passed to start
 * and grows by 1000 on each tick, so it counts up. A runnable reposts itself on a Handler every
 * second. Detaching from the window pauses it, and reattaching resumes it if start was called
 * without a later stop. The view never changes its own text; only the listener receives the value.
 */
package com.seldedex.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;

public class CountDownView extends AppCompatTextView {

  private Context mContext;
  private TickHandler mHandler;
  private OnCountdownListener mOnCountdownListener;
  private long mCurTimeStamp;

  private boolean isStarted = false;

  public CountDownView(Context context) {
    super(context);
    mContext = context;
    init();
  }

  public CountDownView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    init();
  }

  public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    init();
  }

  private void init() {
    mHandler = new TickHandler(this);
  }

  /**
   * Handles no messages and keeps only a weak reference to the view; it is used only to post the
   * runnable.
   */
  private static class TickHandler extends Handler {

    private final WeakReference<CountDownView> mWeakReference;

    public TickHandler(CountDownView countDownView) {
      mWeakReference = new WeakReference<>(countDownView);
    }

    @Override
    public void handleMessage(Message msg) {
    }
  }

  /**
   * Each run advances the time and then reschedules itself one second later. Removing it first
   * leaves at most one pending copy.
   */
  private Runnable runnable = new Runnable() {
    @Override
    public void run() {
      countDown();
      if (mHandler != null) {
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 1000L);
      }
    }
  };

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Resuming posts with no delay, so one tick fires at once; the time spent detached is not
    // added to the value.
    if (isStarted && mHandler != null) {
      mHandler.removeCallbacks(runnable);
      mHandler.postDelayed(runnable,0);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (mHandler != null) {
      mHandler.removeCallbacks(runnable);
    }
  }

  private void countDown() {
    // The value advances before the listener is called, so the first callback reports the start
    // value plus 1000.
    mCurTimeStamp += 1000L;
    if (mOnCountdownListener != null) {
      mOnCountdownListener.onCountDown(mCurTimeStamp);
    }
  }


  public void release() {
    stop();
    // The view can be started again afterwards, but no callbacks follow until a new listener is
    // set.
    mOnCountdownListener = null;
  }

  public void setOnCountdownListener(OnCountdownListener onCountdownListener) {
    mOnCountdownListener = onCountdownListener;
  }

  /**
   * 开始
   *
   * @param curMillis 起始时间，毫秒
   */
  public void start(long curMillis) {
    isStarted = true;
    mCurTimeStamp = curMillis;
    if (mHandler != null) {
      mHandler.removeCallbacks(runnable);
      // The first tick runs immediately rather than after one second.
      mHandler.postDelayed(runnable, 0);
    }
  }

  public void stop() {
    if (mHandler != null) {
      mHandler.removeCallbacks(runnable);
    }
    isStarted = false;
  }

  public interface OnCountdownListener {
    /**
     * 每秒钟回调一次.
     *
     * @param cur 当前时间，毫秒
     */
    void onCountDown(long cur);
  }
}
