/*
 * Static facade that passes analytics setup and event logging straight to UmengAnalytics, with the
 * same arguments, so callers do not use that class or the SDK directly.
 */
package com.seldedex.common.utils.analytics;

import android.content.Context;

import java.util.Map;

public class Analytics {

    public static void init(boolean isDebug, String appKey, String channelId) {
        UmengAnalytics.init(isDebug, appKey, channelId);
    }

    public static void onEvent(Context context, String key) {
        UmengAnalytics.onEvent(context, key);

    }

    public static void onEvent(Context context, String key, Map<String, String> map) {
        UmengAnalytics.onEvent(context, key, map);
    }
}
