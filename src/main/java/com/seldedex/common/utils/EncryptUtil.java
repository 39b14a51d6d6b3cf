/*
 * Exposes three native functions from the native-lib library. It also turns a parameter map into a
 * canonical query string, which it passes to the native encryptString with the caller's type as
 * the times argument.
 */
package com.seldedex.common.utils;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * @Name: EncryptUtil.java
 * @Description: CryptUtils
 */
public class EncryptUtil {

    static {
        System.loadLibrary("native-lib");
    }

    public static native String getAccount(String key);

    public static native String getPwd(String pwd);

    public native static String encryptString(String param, int times);

    /**
     * 将参数按 key 排序拼接为 key=value&key=value 后加密
     */
    public static String encryptParams(Map<String, Object> params, int type){
        // A null or empty map still goes through encryptString, with an empty string as input.
        if (params == null || params.size() == 0){
            return encryptString("", type);
        }

        Set<String> keySet = params.keySet();
        int len = keySet.size();
        String[] keyArray = new String[len];
        keySet.toArray(keyArray);

        // 对参数进行排序，忽略大小写
        Arrays.sort(keyArray, String.CASE_INSENSITIVE_ORDER);
        StringBuilder path = new StringBuilder();

        // Keys are sorted case-insensitively, so {b=2, A=1} yields "A=1&b=2", and a null value is
        // appended as the text null.
        for (int i = 0; i < len; i++) {
            if (i == len - 1) {
                //最后一组参数 不加 &
                path.append(keyArray[i]).append("=").append(params.get(keyArray[i]));
            } else {
                // 其余参数之后加 &
                path.append(keyArray[i]).append("=").append(params.get(keyArray[i]));
                path.append("&");
            }
        }
        String pathString = path.toString();

        String encodeString = encryptString(pathString, type);

        return encodeString;
    }
}
