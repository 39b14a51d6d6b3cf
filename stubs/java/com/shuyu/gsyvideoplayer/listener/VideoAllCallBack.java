// Stand-in for GSYVideoPlayer's playback callback (the library is not served): the events that the
// app's players and screens listen to.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Only three of the library's many playback events are declared here.
 */
public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
