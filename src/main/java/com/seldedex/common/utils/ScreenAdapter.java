/*
 * Rewrites the density, scaledDensity and densityDpi fields of Android DisplayMetrics so that a
 * design size given in dp spans the screen's pixel width, height or shorter side. Each adapt
 * method divides a pixel count by the dp size to get a target density. It writes that density into
 * an activity's metrics, a given Resources' metrics, the application's metrics from
 * AppContextHolder, or a combination of these, and keeps scaledDensity's ratio to density.
 * restoreActivityDensity copies the system values back. Static fields hold the last computed
 * values, the screen size, a cached reflective field and the densities recorded on the first
 * font-scale call.
 */
package com.seldedex.common.utils;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.seldedex.util.utils.AppContextHolder;

import java.lang.reflect.Field;

/**
 * 基于 {@link android.util.DisplayMetrics#density} 的 Android 屏幕适配方案的工具类
 */
public class ScreenAdapter {

    /**
     * 是否已经检测过 mTmpMetrics 反射
     */
    private static boolean reflectionChecked = false;

    /**
     * Resources 的 mTmpMetrics 字段
     */
    private static Field tmpMetricsField;

    /**
     * 屏幕尺寸 px
     */
    private static int screenSize;
    /**
     * 基准 density
     */
    private static float baseDensity = 0.0f;
    /**
     * Both are derived together with baseDensity in applyDensity and applyDensityByMinSide, and
     * either method overwrites them on every call.
     */
    private static float baseScaledDensity = 0.0f;
    private static int baseDensityDpi = 0;
    /**
     * 初始的 density
     */
    private static float originalDensity = 0;
    /**
     * 初始的 scaleDensity
     */
    private static float originalScaledDensity = 0;

    /**
     * Reused buffer that getRealSize fills in place; afterwards only x, y or their minimum is
     * read.
     */
    private static Point realSize = new Point();

    /*
     * 按给定的 dp 宽度（或高度）修改 Activity 与 Application 的 density，
     * 以适配设计稿尺寸
     *
     * @param activity
     * @param width
     */
    private static void applyActivityDensity(Activity activity, int width, boolean isWidth) {
        // Target density is pixels per design dp along the chosen axis: a 1080 px wide activity
        // with width 360 gives 3.0 and densityDpi 480. When isWidth is false, the width argument
        // carries the design height.
        DisplayMetrics systemDm = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics appDm = AppContextHolder.getContext().getResources().getDisplayMetrics();
        DisplayMetrics activityDm = activity.getResources().getDisplayMetrics();
        final float targetDensity;
        if (isWidth) {
            targetDensity = activityDm.widthPixels * 1f / width;
        } else {
            targetDensity = activityDm.heightPixels * 1f / width;
        }
        // 秘诀还是修改 activityDm 里的值，这才是真正影响到页面的
        activityDm.density = targetDensity;
        // scaledDensity keeps the system's font ratio: system values 2.75 and 3.025 give a ratio
        // of 1.1, so 3.0 becomes 3.3.
        activityDm.scaledDensity = targetDensity * (systemDm.scaledDensity / systemDm.density);
        activityDm.densityDpi = (int) (160 * targetDensity);

        // The application metrics get the same values, so resources resolved through the
        // application context match the activity.
        appDm.density = activityDm.density;
        appDm.scaledDensity = activityDm.scaledDensity;
        appDm.densityDpi = activityDm.densityDpi;
    }

    public static void adaptResources(Context context, Resources resources, float size, boolean isWidth) {
        // Only the given Resources' metrics change here; unlike adaptByMinSide, the application's
        // metrics are left as they are.
        DisplayMetrics dm = getResourceMetrics(resources);
        if (dm != null) {
            applyDensity(context, dm, size, isWidth);
        }
    }

    /**
     * 适配 activity 高
     *
     * @param activity
     * @param height
     */
    public static void adaptActivityHeight(Activity activity, int height) {
        applyActivityDensity(activity, height, false);
    }

    /**
     * 适配 activity 宽
     *
     * @param activity
     * @param width
     */
    public static void adaptActivityWidth(Activity activity, int width) {
        applyActivityDensity(activity, width, true);
    }

    public static void adaptByMinSide(Context context, Resources resources, float size) {
        try {
            // Any exception while resolving or writing the metrics is printed and swallowed, which
            // leaves the metrics in whatever state they had reached.
            DisplayMetrics dm = getResourceMetrics(resources);
            if (dm != null) {
                applyDensityByMinSide(context, dm, size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 恢复 activity density
     *
     * @param activity
     */
    public static void restoreActivityDensity(Activity activity) {
        DisplayMetrics systemDm = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics appDm = AppContextHolder.getContext().getResources().getDisplayMetrics();
        DisplayMetrics activityDm = activity.getResources().getDisplayMetrics();

        // Undoes the activity and application changes by copying the unmodified system metrics
        // back; a Resources passed to adaptResources is not restored here.
        activityDm.density = systemDm.density;
        activityDm.scaledDensity = systemDm.scaledDensity;
        activityDm.densityDpi = systemDm.densityDpi;

        appDm.density = systemDm.density;
        appDm.scaledDensity = systemDm.scaledDensity;
        appDm.densityDpi = systemDm.densityDpi;

    }

    /**
     * 获取 DisplayMetrics，优先使用 mTmpMetrics，没有（mTmpMetrics 为 null）则直接取 Resources 中的 getDisplayMetrics
     *
     * @param resources
     * @return
     */
    private static DisplayMetrics getResourceMetrics(Resources resources) {
        // Falls back to the public metrics whenever the reflective read is unavailable or yields
        // null.
        DisplayMetrics dm = getTmpMetrics(resources);
        if (dm == null) {
            dm = resources.getDisplayMetrics();
        }

        return dm;
    }

    private static DisplayMetrics getTmpMetrics(Resources resources) {
        // The first call decides once whether reflection is used. reflectionChecked becomes true
        // even when the class name does not match or the lookup fails, so later calls return null
        // at once unless the field was found.
        if (!reflectionChecked) {
            DisplayMetrics tmpDm = null;
            // MiuiResources 与 XResources 通过反射读取 mTmpMetrics
            String resourceClsName = resources.getClass().getSimpleName();
            // The check uses the runtime subclass's simple name, but the field is looked up on
            // Resources itself.
            if ("MiuiResources".equals(resourceClsName) || "XResources".equals(resourceClsName)) {
                try {

                    tmpMetricsField = Resources.class.getDeclaredField("mTmpMetrics");
                    tmpMetricsField.setAccessible(true);
                    tmpDm = (DisplayMetrics) tmpMetricsField.get(resources);

                } catch (Exception ignored) {
                }

            }

            reflectionChecked = true;
            return tmpDm;
        }

        if (tmpMetricsField == null) {
            return null;
        }

        try {
            // Later calls reuse the cached field on whatever Resources instance is passed in.
            return (DisplayMetrics) tmpMetricsField.get(resources);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static boolean isDensityChanged() {
        DisplayMetrics systemDm = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics appDm = AppContextHolder.getContext().getResources().getDisplayMetrics();

        // Only density is compared, so a change to scaledDensity or densityDpi alone returns
        // false.
        if (systemDm.density != appDm.density) {
            return true;
        }

        return false;
    }

    /**
     * 按屏幕宽或高修改给定 DisplayMetrics 的 density
     *
     * @param context
     * @param metrics
     * @param widthInDeviceDp
     * @param isWidth         true 按宽度，false 按高度
     */
    private static void applyDensity(Context context, DisplayMetrics metrics, float widthInDeviceDp, boolean isWidth) {
        if (metrics == null) {
            return;
        }
        final float originDensity = metrics.density;
        final float originScaledDensity = metrics.scaledDensity;

        // Screen size comes from the system metrics, and the window manager's real display size is
        // used only if those are null. Because screenSize is static, the value from an earlier
        // call is reused if neither source is available.
        DisplayMetrics newDm = Resources.getSystem().getDisplayMetrics();
        if (newDm != null) {
            if (isWidth) {
                screenSize = newDm.widthPixels;
            } else {
                screenSize = newDm.heightPixels;
            }

        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm.getDefaultDisplay() != null) {
                wm.getDefaultDisplay().getRealSize(realSize);
                if (isWidth) {
                    screenSize = realSize.x;
                } else {
                    screenSize = realSize.y;
                }
            }
        }

        // Example: 1080 px across and 375 design dp give baseDensity 2.88 and densityDpi 460,
        // truncated from 460.8. scaledDensity keeps the metrics' own font ratio.
        baseDensity = screenSize / widthInDeviceDp;
        baseScaledDensity = originScaledDensity / originDensity * baseDensity;
        baseDensityDpi = (int) (baseDensity * 160);
        // A zero screen size makes baseDensity zero, and the metrics are then left unchanged.
        if (baseDensity > 0) {
            metrics.density = baseDensity;
            metrics.densityDpi = baseDensityDpi;
            metrics.scaledDensity = baseScaledDensity;
        }
    }

    /**
     * 按屏幕宽高中的较小值适配
     *
     * @param context
     * @param metrics
     * @param sizeMinInDeviceDp 设计图宽高中的最小值
     */
    private static void applyDensityByMinSide(Context context, DisplayMetrics metrics, float sizeMinInDeviceDp) {
        if (metrics == null) {
            return;
        }
        final float originDensity = metrics.density;
        final float originScaledDensity = metrics.scaledDensity;

        // Unlike applyDensity, this method prefers the real display size and falls back to the
        // system metrics.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (wm != null && wm.getDefaultDisplay() != null) {

            wm.getDefaultDisplay().getRealSize(realSize);

            // Taking the smaller side gives the same result in portrait and landscape: 1080 by
            // 2340 px against 360 dp gives 3.0 either way.
            screenSize = Math.min(realSize.x, realSize.y);

        } else {
            DisplayMetrics newDm = Resources.getSystem().getDisplayMetrics();
            screenSize = Math.min(newDm.widthPixels, newDm.heightPixels);
        }

        baseDensity = screenSize / sizeMinInDeviceDp;
        baseScaledDensity = originScaledDensity / originDensity * baseDensity;
        baseDensityDpi = (int) (baseDensity * 160);


        // 设置资源文件的屏幕参数
        if (baseDensity > 0) {
            metrics.density = baseDensity;
            metrics.densityDpi = baseDensityDpi;
            metrics.scaledDensity = baseScaledDensity;
        }

        // 同步修改 Application 的 DisplayMetrics
        if (AppContextHolder.getContext().getResources() != null) {
            DisplayMetrics appDm = AppContextHolder.getContext().getResources().getDisplayMetrics();
            if (baseDensity > 0) {
                appDm.density = baseDensity;
                appDm.densityDpi = baseDensityDpi;
                appDm.scaledDensity = baseScaledDensity;
            }
        }

    }

    private static void setBitmapDefaultDensity(int defaultDensity) {
        // A missing class or field is ignored silently, while an access failure is only printed.
        try {
            Class<?> bitmap = Class.forName("android.graphics.Bitmap");
            Field field = bitmap.getDeclaredField("sDefaultDensity");
            field.setAccessible(true);
            field.set(null, defaultDensity);   // 静态字段
            field.setAccessible(false);
        } catch (ClassNotFoundException | NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按给定的 dp 宽度适配 Application 与 Activity，并保留用户的字体缩放比例
     *
     * @param activity
     * @param widthInDeviceDp
     */
    public static void adaptActivityWithFontScale(Activity activity, int widthInDeviceDp) {
        DisplayMetrics appDm = AppContextHolder.getContext().getResources().getDisplayMetrics();

        // A zero originalDensity marks the first call. The application's density and scaledDensity
        // are recorded once, and only one callback is registered, so later calls do not add more.
        if (originalDensity == 0) {
            originalDensity = appDm.density;
            originalScaledDensity = appDm.scaledDensity;
            AppContextHolder.getContext().registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // 字体缩放变化时更新 scaledDensity
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // Only the font side is refreshed while originalDensity keeps its first
                        // value, so later targets use the new scaledDensity divided by the first
                        // density.
                        originalScaledDensity = AppContextHolder.getContext().getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // The target uses the application's widthPixels, not the activity's. For example, 1440 px
        // over 360 dp gives 4.0 and densityDpi 640, and original values of 3.5 and 4.2 give a
        // ratio of 1.2, so scaledDensity becomes 4.8.
        float targetDisplayDensity = appDm.widthPixels * 1f / widthInDeviceDp;
        // 按初始的字体缩放比例计算目标 scaledDensity
        float targetDisplayScaleDensity = targetDisplayDensity * (originalScaledDensity / originalDensity);
        // 乘 160 的目的是转换成DPI单位
        int targetDensityDpi = (int) (160 * targetDisplayDensity);
        appDm.density = targetDisplayDensity;
        appDm.scaledDensity = targetDisplayScaleDensity;
        appDm.densityDpi = targetDensityDpi;

        DisplayMetrics activityDm = activity.getResources().getDisplayMetrics();
        activityDm.density = targetDisplayDensity;
        activityDm.scaledDensity = targetDisplayScaleDensity;
        activityDm.densityDpi = targetDensityDpi;
    }
}
