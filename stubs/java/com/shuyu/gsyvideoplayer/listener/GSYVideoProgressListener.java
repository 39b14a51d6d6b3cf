// Stand-in for GSYVideoPlayer's progress listener (the library is not served).
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    /** progress in percent of the duration; positions in milliseconds. */
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
