/*
 * Extends the GSY player with the sample_cover_video layout and keeps its thumb view as the cover,
 * which loadCoverImage fills from a URL.
 */
package com.seldedex.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.seldedex.util.utils.ImageLoader;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Player that shows a cover image until it plays.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    private ImageView coverImage;

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // init runs inside the super constructor, after super.init has inflated the layout. The
        // field has no initializer, so nothing resets it once construction resumes here.
        coverImage = findViewById(R.id.thumb);
    }

    @Override
    public int getLayoutId() {
        // The super class inflates this layout, which needs a view with id thumb; otherwise
        // coverImage stays null and loadCoverImage throws.
        return R.layout.sample_cover_video;
    }

    /** Loads the cover from url, showing defaultRes (if not 0) until it arrives. */
    public void loadCoverImage(String url, int defaultRes) {
        // 0 means no placeholder is shown.
        if (defaultRes != 0) {
            coverImage.setImageResource(defaultRes);
        }
        ImageLoader.INSTANCE.loadImage(getContext(), coverImage, url);
    }
}
