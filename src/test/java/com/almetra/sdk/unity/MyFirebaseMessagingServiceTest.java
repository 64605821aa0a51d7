/*
 * Checks that a fresh push token handed to the messaging service is passed on to AppsFlyerLib as
 * its uninstall token. It does this by looking for the line AppsFlyerLib logs when it receives
 * one.
 */
package com.almetra.sdk.unity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void newTokenGoesToAppsFlyerAsUninstallToken() {
        // create() runs the service's onCreate, as the system would before it delivers a token.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.onNewToken("push-token-1");

        assertTrue(ShadowLog.getLogsForTag("AppsFlyerLib").stream()
                .anyMatch(log -> log.msg.equals("updateServerUninstallToken:push-token-1")));
    }
}
