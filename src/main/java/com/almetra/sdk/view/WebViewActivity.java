/*
 * A full-screen Android activity launched from Unity that shows a URL in a WebView with a close
 * button. It enables JavaScript and registers JavaScriptHandlerImpl as the page bridge. The
 * activity also acts as that bridge's listener, so page calls come back here, and soft-keyboard
 * height changes are sent to the page. All close paths run through closeView: the close button,
 * the back key and a close request from the page. That method notifies the page, then the static
 * OnActionListener, and then finishes.
 */
package com.almetra.sdk.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.almetra.sdk.R;
import com.almetra.unity.UserAgentHelper;
import com.almetra.utils.AndroidBug5497Workaround;
import com.almetra.utils.KeyboardUtils;
import com.almetra.utils.LogUtils;
import com.unity3d.player.UnityPlayer;

public class WebViewActivity extends Activity implements View.OnClickListener, IJavaScriptOperationListener {

    private static final String TAG = "WebViewActivity";

    /**
     * Intent extra key for the page URL to load.
     */
    public static final String URL = "URL";

    private WebView webView;

    private ImageView ivClose;

    private KeyboardUtils keyboardUtils;

    private String currentURL;

    private JavaScriptHandlerImpl jsHandler;

    /**
     * Static, so the last listener passed to showActivity is shared by every instance and stays
     * set after the activity finishes.
     */
    public static OnActionListener onActionListener;

    private static final String FUNCTION_CLOSE_NAME = "close";

    private static final String BUSINESS_NAME = "action";

    /**
     * Needs UnityPlayer.currentActivity to be set; each call replaces the shared close listener
     * before the activity starts.
     */
    public static void showActivity(String url, OnActionListener listener) {
        onActionListener = listener;
        Intent intent = new Intent(UnityPlayer.currentActivity, WebViewActivity.class);
        intent.putExtra(URL, url);
        UnityPlayer.currentActivity.startActivity(intent);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every layout set on this activity is inflated into the fl_content frame of a common
        // wrapper layout, not used as the whole window.
        super.setContentView(R.layout.pps_u_webview_activity);
        ViewGroup parent = findViewById(R.id.fl_content);
        LayoutInflater.from(this).inflate(layoutResID, parent);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(R.layout.pps_u_webview_activity);
        ViewGroup parent = findViewById(R.id.fl_content);
        // Index 0 puts the view first among the frame's children, so children already in the frame
        // are drawn above it.
        parent.addView(view, 0, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pps_u_webview);
        webView = findViewById(R.id.webview);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);

        String url = getIntent().getStringExtra(URL);
        webView.loadUrl(url);
        // The workaround reads the first child of android.R.id.content, so the content view set
        // above must already exist.
        AndroidBug5497Workaround.assistActivity(this);

        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_NEVER_ALLOW exists only from API 21; on older versions the WebView
            // default applies.
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        setting.setSavePassword(false);
        setting.setDomStorageEnabled(true);
        setting.setSaveFormData(false);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String userAgent = UserAgentHelper.getUserAgent();
        // The user agent is overridden only when the helper returns text; on null or empty the
        // WebView default is kept.
        if (!TextUtils.isEmpty(userAgent)) {
            setting.setUserAgentString(userAgent);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.i(TAG, "url:" + url);
                // Records the URL of each page as it finishes loading.
                currentURL = url;
                LogUtils.d(TAG, "MODEL:" + Build.MODEL);
                LogUtils.d(TAG, "MANUFACTURER:" + Build.MANUFACTURER);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d(TAG, "SDK_INT:" + Build.VERSION.SDK_INT);
                // The default returns false, so the WebView loads the link itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view,
                                    WebResourceRequest request,
                                    WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LogUtils.e(TAG, "onReceivedError:" + error.getErrorCode() + error.getDescription());
                } else {
                    LogUtils.e(TAG, "onReceivedError:" + error.toString());
                }
                // Only a failure of the main page replaces it with about:blank; failed
                // sub-resources such as images are only logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.isForMainFrame()) {
                    view.loadUrl("about:blank");
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                super.onConsoleMessage(message, lineNumber, sourceID);
                // This older callback logs only below API 15; newer devices log through the
                // ConsoleMessage overload below.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    LogUtils.d(TAG, "console msg:" + message);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.d(TAG, "console msg:" + (consoleMessage == null ? "" : consoleMessage.message()));
                return super.onConsoleMessage(consoleMessage);
            }
        });
        jsHandler = new JavaScriptHandlerImpl(this, webView, this);
        // The page sees the handler under the name returned by methodName.
        webView.addJavascriptInterface(jsHandler, jsHandler.methodName());

        keyboardUtils = new KeyboardUtils(this);
        keyboardUtils.addOnSoftKeyBoardVisibleListener(new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardVisible(boolean visible, int height) {
                // Each keyboard show or hide event is forwarded so the page receives the new
                // height.
                jsHandler.onKeyboardVisible(visible, height);
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            closeView();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole activity rather than stepping back through WebView history.
        closeView();
    }

    /**
     * The page gets onClose while the WebView is still alive, before the listener runs and before
     * finish starts teardown.
     */
    protected void closeView() {
        jsHandler.onClose();
        if (onActionListener != null) {
            onActionListener.onClose();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy");
        // Detaches the keyboard callback so jsHandler no longer loads into the WebView after it is
        // destroyed below.
        keyboardUtils.removeOnSoftKeyBoardVisibleListener();
        if (webView != null) {
            // Blanks the page and frees the WebView before the reference is dropped.
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onSetNavBarBackGround(String color) {

    }

    @Override
    public void onSetTitle(String title) {

    }

    @Override
    public void onCloseView() {
        // The bridge calls this on a background thread, and closeView touches the WebView and
        // finishes the activity, so it is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeView();
            }
        });
    }

    @Override
    public void onTurnTo(String url, int mode) {

    }

    @Override
    public void setNavBarCloseButton(final boolean hidden) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // hidden false shows the button; true removes it from layout with GONE, not just
                // INVISIBLE.
                if (!hidden) {
                    ivClose.setVisibility(View.VISIBLE);
                } else {
                    ivClose.setVisibility(View.GONE);
                }
            }
        });
    }

    public interface OnActionListener {
        void onClose();
    }
}
