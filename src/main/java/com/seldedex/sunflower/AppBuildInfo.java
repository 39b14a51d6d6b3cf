/*
 * Exposes fixed build metadata as public static final constants; Java inlines such compile-time
 * constants into any code that reads them, so readers get the values baked in when that code was
 * compiled.
 */
package com.seldedex.sunflower;

/**
 * 构建信息。
 */
public final class AppBuildInfo {

    public static final String APPLICATION_ID = "com.seldedex.sunflower";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 21041913;
    public static final String VERSION_NAME = "1.0.7";
    public static final String BUILD_TIME = "2021/04/19-13:41";
    public static final String GIT_COMMIT = "75af123";

}
