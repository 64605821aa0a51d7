/*
 * Each getter asks the package manager for the PackageInfo of the context's own package name, with
 * no flags, and returns one field of it.
 */
package com.almetra.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Values of the app that holds the plugin, read from its own PackageInfo. A failure is logged and
 * gives "" or 0.
 */
public class DeviceUtil {
    private static final String TAG = "DeviceUtil";

    public static String getAppVersionName(Context context) {
        try {
            // A manifest without a version name gives null here rather than "", since no exception
            // is thrown on that path.
            return getPackageInfo(context).versionName;
        } catch (Exception e) {
            LogUtils.e(TAG, "getAppVersionName:" + e);
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return getPackageInfo(context).versionCode;
        } catch (Exception e) {
            LogUtils.e(TAG, "getAppVersionCode:" + e);
            return 0;
        }
    }

    public static String getAppPackageName(Context context) {
        try {
            return getPackageInfo(context).packageName;
        } catch (Exception e) {
            LogUtils.e(TAG, "getAppPackageName:" + e);
            return "";
        }
    }

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        // Flag 0 asks for no extra sections such as activities or signatures. The
        // NameNotFoundException this can throw is caught by the callers, along with anything else,
        // such as a null context.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
