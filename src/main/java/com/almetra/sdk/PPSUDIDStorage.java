/*
 * Two string IDs live in one private preferences file, pps_udid, each under its own key. Every
 * instance opens that same file, so a value set through one instance is read back by any other.
 */
package com.almetra.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the advertising ID and the UUID in the app's SharedPreferences. An ID never set reads as "".
 */
public class PPSUDIDStorage {
    private static final String PREFS_NAME = "pps_udid";

    private static final String KEY_ADID = "adid";
    private static final String KEY_UUID = "uuid";

    private SharedPreferences preferences;

    public PPSUDIDStorage(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getADID() {
        return preferences.getString(KEY_ADID, "");
    }

    public void setADID(String adid) {
        // apply() writes to disk in the background but changes the in-memory values at once, so a
        // get right after a set returns the new value.
        preferences.edit().putString(KEY_ADID, adid).apply();
    }

    public String getUUID() {
        return preferences.getString(KEY_UUID, "");
    }

    public void setUUID(String uuid) {
        preferences.edit().putString(KEY_UUID, uuid).apply();
    }
}
