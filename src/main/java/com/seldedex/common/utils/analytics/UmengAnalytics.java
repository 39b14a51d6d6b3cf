/*
 * Thin static wrapper over the Umeng SDK. init configures logging and starts the SDK with the
 * application context from AppContextHolder. The other methods hand events, labels, attribute maps
 * and error strings unchanged to MobclickAgent.
 */
package com.seldedex.common.utils.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import com.seldedex.util.utils.AppContextHolder;

import java.util.Map;

public class UmengAnalytics {


    public static void init(boolean isDebug, String appKey, String channelId) {
        // The debug flag drives two settings in opposite ways: debug builds get SDK logging on and
        // uncaught-exception capture off, and release builds get the reverse, because the flag is
        // negated for the exception setting below.
        UMConfigure.setLogEnabled(isDebug);
        UMConfigure.init(AppContextHolder.getContext(),
                appKey, channelId, UMConfigure.DEVICE_TYPE_PHONE, "");
        // 设置页面收集的模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // 设置是否自动采集SDK异常信息
        MobclickAgent.setCatchUncaughtExceptions(!isDebug);
    }

    public static void onEvent(Context context, String key) {
        MobclickAgent.onEvent(context, key);
    }

    public static void onEvent(Context context, String key, String label) {
        MobclickAgent.onEvent(context, key, label);
    }

    public static void onEvent(Context context, String key, Map<String, String> map) {
        MobclickAgent.onEvent(context, key, map);
    }

    public static void reportError(Context context, String errorString) {
        MobclickAgent.reportError(context, errorString);
    }
}
