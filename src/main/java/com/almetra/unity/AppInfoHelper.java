/*
 * Static accessors for the host app's version name, version code and package name, read through
 * DeviceUtil from the application context of Unity's current activity, which must be set first.
 */
package com.almetra.unity;

import com.almetra.utils.DeviceUtil;
import com.unity3d.player.UnityPlayer;

public class AppInfoHelper {

    public static String getAppVersionName() {
        return DeviceUtil.getAppVersionName(UnityPlayer.currentActivity.getApplicationContext());
    }

    public static int getAppVersionCode() {
        return DeviceUtil.getAppVersionCode(UnityPlayer.currentActivity.getApplicationContext());
    }

    public static String getPackageName() {
        return DeviceUtil.getAppPackageName(UnityPlayer.currentActivity.getApplicationContext());
    }
}
