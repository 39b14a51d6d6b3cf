/*
 * Describes one file to upload and derives its storage object key on first use. The key is built
 * from the type, the user id in AppPrefs and the current local date and time. It is then cached,
 * so later calls return the same key even if the type changes.
 */
package com.seldedex.common.utils;

import android.text.TextUtils;

import app.prefs.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UploadRequest {

    public static final int TYPE_LOG = 0;
    public static final int TYPE_AVATAR = 1;
    public static final int TYPE_TAPE = 2;

    private String filePath;
    private int type = TYPE_LOG;
    private String objectKey = "";
    /**
     * Used only in keys for TYPE_TAPE.
     */
    private String tag = "";

    public UploadRequest(String filePath, int type) {
        this.filePath = filePath;
        this.type = type;
    }

    public UploadRequest(String filePath, int type, String tag) {
        this.filePath = filePath;
        this.type = type;
        this.tag = tag;
    }

    /**
     * For example, a log from user id 0 for "/x/a.txt" gets
     * "hp/hp_log_resource/Unlogged/<yyyy-MM-dd>/Android/<HH-mm-ss>.txt". The suffix runs from the
     * last "." in the whole path. Any other type leaves the key as just the suffix, or empty when
     * there is none; an empty key is rebuilt on each getObjectKey call.
     */
    private void buildObjectKey() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); // 设置日期格式
        SimpleDateFormat dft = new SimpleDateFormat("HH-mm-ss", Locale.getDefault());     // 设置时间格式
        Date time = new Date();
        time.setTime(System.currentTimeMillis());
        String date = df.format(time);
        String times = dft.format(time);
        if (getType() == TYPE_LOG) {
            if (AppPrefs.INSTANCE.getId() == 0) {
                objectKey = "hp/hp_log_resource/Unlogged/" + date + "/Android/" + times;
            } else {
                objectKey = "hp/hp_log_resource/" + AppPrefs.INSTANCE.getId() + "/" + date + "/Android/" + times;
            }
        } else if (getType() == TYPE_AVATAR) {
            objectKey = "hp/hp_user_avatar_resource/" + AppPrefs.INSTANCE.getId() + "/" + date + "/Android/" + times;
        } else if (getType() == TYPE_TAPE) {
            objectKey = "hp/hp_tape_resource/" + AppPrefs.INSTANCE.getId() + "/" + date + "/Android/" + times + "_" + tag;
        }
        if (getFilePath() != null && getFilePath().contains(".")) {
            String suffix = getFilePath().substring(getFilePath().lastIndexOf("."));
            objectKey = objectKey + suffix;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Builds the key on the first call and returns the cached value after that.
     */
    public String getObjectKey() {
        if (TextUtils.isEmpty(objectKey)) {
            buildObjectKey();
        }
        return objectKey;
    }

    public int getType() {

        return type;
    }

    /**
     * Changing the type after the key is built does not change the key.
     */
    public void setType(int type) {
        this.type = type;
    }

}
