/*
 * Pins down how the device ID is chosen. A UUID is made once and kept. When create(false) is
 * asked, an advertising ID found in preferences or in adid.info comes ahead of that UUID. The UUID
 * is copied to game.info on external storage only once WRITE_EXTERNAL_STORAGE is granted.
 * Preferences are cleared between steps so that the next lookup has to fall back to the files.
 */
package com.almetra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.raltanex.android.InfinityConquer.BuildConfig;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PPSUDIDCreaterTest {

    private Application app;

    @Before
    public void setUp() {
        // Set before each test, because the creator is built with no context passed in.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        app = RuntimeEnvironment.getApplication();
        // Marks external storage as mounted so that the file steps below can reach it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void uuidIsKeptAndAnswersWhenNoAdIdCanBeHad() {
        // Without the storage permission the UUID is kept only in preferences. Later creators,
        // with either flag, must still return that same value.
        String uuid = new PPSUDIDCreater().create(true);

        assertFalse(uuid.isEmpty());
        assertEquals(uuid, new PPSUDIDCreater().create(true));
        // create(false) falls back to the UUID because no advertising ID is kept and, under
        // Robolectric, none can be fetched.
        assertEquals(uuid, new PPSUDIDCreater().create(false));
    }

    @Test
    public void cachedAdIdComesAheadOfTheUuid() throws Exception {
        String uuid = new PPSUDIDCreater().create(true);
        // An advertising ID put straight into the preferences file is what create(false) must
        // prefer, while create(true) still ignores it.
        new PPSUDIDStorage(app).setADID("ad-from-storage");
        assertEquals("ad-from-storage", new PPSUDIDCreater().create(false));
        assertEquals(uuid, new PPSUDIDCreater().create(true));

        // With preferences gone, the only advertising ID left is the one written to adid.info in
        // the app's folder on external storage.
        clearPreferences();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File adidFile = new File(appFolder(), "adid.info");
        adidFile.getParentFile().mkdirs();
        Files.write(adidFile.toPath(), "ad-from-file".getBytes(StandardCharsets.UTF_8));
        assertEquals("ad-from-file", new PPSUDIDCreater().create(false));
    }

    @Test
    public void uuidIsKeptOnExternalStorageOnlyWithThePermission() throws Exception {
        File uuidFile = new File(appFolder(), "game.info");
        String withoutPermission = new PPSUDIDCreater().create(true);
        assertFalse(uuidFile.exists());

        clearPreferences();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String uuid = new PPSUDIDCreater().create(true);
        // Clearing preferences lost the first UUID, so a new one is made. This time it is also
        // written to game.info as plain UTF-8 text.
        assertNotEquals(withoutPermission, uuid);
        assertEquals(uuid, new String(Files.readAllBytes(uuidFile.toPath()), StandardCharsets.UTF_8));

        clearPreferences();
        // Preferences are empty again, yet the same UUID comes back, now read from game.info.
        assertEquals(uuid, new PPSUDIDCreater().create(true));
    }

    private File appFolder() {
        // Both files sit in a folder named after the application ID at the root of external
        // storage.
        return new File(Environment.getExternalStorageDirectory(), BuildConfig.APPLICATION_ID);
    }

    private void clearPreferences() {
        // commit() writes at once, so nothing from an earlier step is still pending when the next
        // creator looks.
        app.getSharedPreferences("pps_udid", Context.MODE_PRIVATE).edit().clear().commit();
    }
}
