package com.appsflyer;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for AppsFlyer's ad-attribution SDK, whose AppsFlyerLib does not load on the JVM. It
 * keeps the two members that the plugin calls, logs the uninstall token it is given and sends
 * nothing.
 */
public class AppsFlyerLib {

    private static final String TAG = "AppsFlyerLib";

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void updateServerUninstallToken(Context context, String token) {
        Log.i(TAG, "updateServerUninstallToken:" + token);
    }
}
