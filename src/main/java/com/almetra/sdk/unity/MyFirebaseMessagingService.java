/*
 * Handles push messaging for the app. New tokens are passed to the AppsFlyer library for uninstall
 * tracking. Any message whose data carries the "af-uinstall-tracking" key is dropped here, while
 * every other message goes to the default handling.
 */
package com.almetra.sdk.unity;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onNewToken(String token) {
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the presence of the key is checked, and its value is ignored.
        if (remoteMessage.getData().containsKey("af-uinstall-tracking")) {
            //该条通知为AF推送，此处可不做处理
        } else {
            //该条通知不是AF推送，此处继续调用super方法
            super.onMessageReceived(remoteMessage);
        }
    }
}
