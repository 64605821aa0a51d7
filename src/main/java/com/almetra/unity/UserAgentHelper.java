package com.almetra.unity;

import android.webkit.WebSettings;

import com.unity3d.player.UnityPlayer;

/**
 * Static lookup for Unity. It reads UnityPlayer.currentActivity, so it works only while that
 * activity is set.
 */
public class UserAgentHelper {

    public static String getUserAgent() {
        return WebSettings.getDefaultUserAgent(UnityPlayer.currentActivity.getApplicationContext());
    }
}
