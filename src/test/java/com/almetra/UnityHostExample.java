/*
 * The steps must run in this order. The Unity activity is set first, since the helpers read it.
 * The web screen is then opened from the intent recorded on that activity and built by hand. The
 * messaging service runs last, and its log lines are read back at the end.
 */
package com.almetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.almetra.sdk.PPSUDIDCreater;
import com.almetra.sdk.R;
import com.almetra.sdk.unity.MyFirebaseMessagingService;
import com.almetra.sdk.view.WebViewActivity;
import com.almetra.unity.AppInfoHelper;
import com.google.firebase.messaging.RemoteMessage;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does Unity's and Firebase's part under Robolectric and prints what the plugin answers.
 * Run with mvn -q test -Dtest=UnityHostExample [-Durl=...] [-Dtoken=...]; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() {
        // Every later step reads UnityPlayer.currentActivity, so it is set first, to a blank
        // activity taken through its full setup.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("version name: " + AppInfoHelper.getAppVersionName());
        System.out.println("version code: " + AppInfoHelper.getAppVersionCode());
        System.out.println("package: " + AppInfoHelper.getPackageName());
        System.out.println("device ID: " + new PPSUDIDCreater().create(false));
        // The tests expect a kept UUID to come back from later calls, so this line and the one
        // above can show the same value when no advertising ID is found.
        System.out.println("device ID (UUID forced): " + new PPSUDIDCreater().create(true));

        WebViewActivity.showActivity(System.getProperty("url", "https://example.com/"),
                () -> System.out.println("listener: the web view was closed"));
        // showActivity only asks the Unity activity to start the screen. Robolectric records that
        // intent instead of launching it, so it is taken here and the screen is built from it.
        Intent intent = shadowOf(UnityPlayer.currentActivity).getNextStartedActivity();
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = screen.findViewById(R.id.webview);
        System.out.println("web view loaded: " + shadowOf(webView).getLastLoadedUrl());
        // Backing out closes the screen, which should print the listener line above.
        screen.onBackPressed();

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The token is passed on to AppsFlyerLib, which logs it under its own tag. That log is
        // printed below.
        service.onNewToken(System.getProperty("token", "example-push-token"));
        Bundle data = new Bundle();
        data.putString("af-uinstall-tracking", "true");
        // A data-only message carrying the af-uinstall-tracking key, built straight from a Bundle.
        service.onMessageReceived(new RemoteMessage(data));
        // ShadowLog keeps every Log call of the run, so this shows what reached AppsFlyerLib from
        // both service calls.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("AppsFlyerLib")) {
            System.out.println("AppsFlyer: " + log.msg);
        }
    }
}
