/*
 * Hands a URL to whichever app on the device handles ACTION_VIEW for it, such as a browser.
 */
package com.almetra.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class WebViewUtils {

    /**
     * Opens the URL outside the app.
     */
    public static void showURL(Activity activity, String url) {
        // Uri.parse does not check the string. If no app can take the intent, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
