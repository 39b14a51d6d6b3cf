// Stand-in for GSYVideoPlayer's standard player (the library is not served): shows or hides the
// layout's controls (ids start, layout_bottom, thumb) by state, sets the fullscreen button's icon
// (id fullscreen), and closes the seek, volume and brightness dialogs (this stand-in shows none).
package com.shuyu.gsyvideoplayer.video;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The layout id is always 0 and both the enlarge and the shrink icon are the same platform zoom
 * drawable, whereas the library's standard player has its own layout and separate icons; each
 * state change here switches only the start button, bottom bar and thumb.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    protected Dialog mProgressDialog;
    protected Dialog mVolumeDialog;
    protected Dialog mBrightnessDialog;
    protected View mBottomContainer;
    protected View mThumbImageViewLayout;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mBottomContainer = findByName("layout_bottom");
        mThumbImageViewLayout = findByName("thumb");
        View fullscreen = findByName("fullscreen");
        if (fullscreen instanceof ImageView) {
            ((ImageView) fullscreen).setImageResource(isIfCurrentIsFullscreen() ? getShrinkImageRes() : getEnlargeImageRes());
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    public int getEnlargeImageRes() {
        return android.R.drawable.ic_menu_zoom;
    }

    public int getShrinkImageRes() {
        return android.R.drawable.ic_menu_zoom;
    }

    private void show(View start, View bottom, View thumb) {
        setVisible(mStartButton, start);
        setVisible(mBottomContainer, bottom);
        setVisible(mThumbImageViewLayout, thumb);
    }

    private static void setVisible(View view, View shown) {
        if (view != null) view.setVisibility(shown != null ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void changeUiToNormal() {
        show(mStartButton, null, mThumbImageViewLayout);
    }

    @Override
    protected void changeUiToPreparingShow() {
        show(null, mBottomContainer, null);
    }

    @Override
    protected void changeUiToPlayingShow() {
        show(mStartButton, mBottomContainer, null);
    }

    @Override
    protected void changeUiToPauseShow() {
        show(mStartButton, mBottomContainer, null);
    }

    @Override
    protected void changeUiToCompleteShow() {
        show(mStartButton, mBottomContainer, mThumbImageViewLayout);
    }

    @Override
    protected void changeUiToCompleteClear() {
        show(null, null, mThumbImageViewLayout);
    }

    @Override
    protected void changeUiToError() {
        show(mStartButton, null, null);
    }

    public void dismissProgressDialog() {
        mProgressDialog = dismiss(mProgressDialog);
    }

    public void dismissVolumeDialog() {
        mVolumeDialog = dismiss(mVolumeDialog);
    }

    public void dismissBrightnessDialog() {
        mBrightnessDialog = dismiss(mBrightnessDialog);
    }

    private static Dialog dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        return null;
    }
}
