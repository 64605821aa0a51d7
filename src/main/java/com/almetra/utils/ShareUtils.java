package com.almetra.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public class ShareUtils {

    /**
     * Opens the system share sheet on a plain-text share. A non-empty image URL is added to the text.
     */
    public static void share(Activity activity, String title, String content, String imageURL) {
        String text = TextUtils.isEmpty(imageURL) ? content : content + "\n" + imageURL;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
