/*
 * Checks that the app info helper, called with no arguments, answers with the version name,
 * version code and package ID that BuildConfig holds for the hosting app.
 */
package com.almetra.unity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.raltanex.android.InfinityConquer.BuildConfig;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInfoHelperTest {

    @Test
    public void answersWithTheManifestOfTheHostingApp() {
        // The helper is called with no context, so the Unity activity is set first, as the host
        // would have it.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals(BuildConfig.VERSION_NAME, AppInfoHelper.getAppVersionName());
        assertEquals(BuildConfig.VERSION_CODE, AppInfoHelper.getAppVersionCode());
        assertEquals(BuildConfig.APPLICATION_ID, AppInfoHelper.getPackageName());
    }
}
