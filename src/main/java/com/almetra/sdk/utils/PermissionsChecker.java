package com.almetra.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionsChecker {

    /**
     * True when the context has not been granted at least one of the permissions.
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
