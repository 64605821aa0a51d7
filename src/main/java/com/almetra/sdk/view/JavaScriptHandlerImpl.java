/*
 * Exposes native methods to JavaScript running in a WebView and sends native events back into the
 * page. Methods marked @JavascriptInterface are the only ones the page can call; most of them hand
 * the request to the listener, while share and web call helpers directly. Events go the other way
 * by loading javascript: URLs into the same WebView. The activity, WebView and listener passed to
 * the constructor serve both directions. Page calls run on a WebView background thread, so a
 * listener that touches views must post that work to the UI thread itself.
 */
package com.almetra.sdk.view;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.almetra.utils.LogUtils;
import com.almetra.utils.ShareUtils;
import com.almetra.utils.WebViewUtils;

public class JavaScriptHandlerImpl implements IJavaScriptHandler{

    private static final String TAG = "JavaScriptHandlerImpl";

    protected Activity activity;

    protected WebView webView;

    protected IJavaScriptOperationListener operationListener;

    public JavaScriptHandlerImpl(Activity activity, WebView target, IJavaScriptOperationListener operationListener) {
        this.activity = activity;
        this.webView = target;
        this.operationListener = operationListener;
    }

    @Override
    public String methodName() {
        // The host registers the handler under this name with addJavascriptInterface, so the page
        // calls these methods on a global object with this name.
        return "ppd";
    }

    @Override
    public void handler() {

    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void setNavBarBackGround(String color) {
        LogUtils.i(TAG, "setNavBarBackGround:" + color);
        operationListener.onSetNavBarBackGround(color);
    }

    @JavascriptInterface
    public void setTitle(String title) {
        LogUtils.d(TAG, "setTitle(Javascript) Title:" + title);
        operationListener.onSetTitle(title);
    }

    @JavascriptInterface
    public void closeView() {
        LogUtils.i(TAG, "closeView");
        operationListener.onCloseView();
    }

    @JavascriptInterface
    public void turnTo(String url, int mode) {
        LogUtils.i(TAG, "turnTo:" + url + ", mode:" + mode);
        // The mode value goes to the listener unchanged; this class gives it no meaning.
        operationListener.onTurnTo(url, mode);
    }

    @JavascriptInterface
    public void turnTo(String url) {
       // The one-argument form from the page uses mode 0.
       turnTo(url, 0);
    }

    @JavascriptInterface
    public void setNavBarCloseButton(boolean hidden) {
        LogUtils.i(TAG, "setNavBarCloseButton" + hidden);
        operationListener.setNavBarCloseButton(hidden);
    }

    @JavascriptInterface
    public void share(String title, String content, String imageURL, String extra) {
        LogUtils.i(TAG, "share(Javascript) title:" + title + ", content:" + content + ", imageURL:" + imageURL + ", extra:" + extra);
        // The extra argument is only logged; it is not passed to ShareUtils.
        ShareUtils.share(activity, title, content, imageURL);
    }

    @JavascriptInterface
    public void web(String url) {
        LogUtils.i(TAG, "web(Javascript) url:" + url);
        WebViewUtils.showURL(activity, url);
    }

    public void onKeyboardVisible(boolean visible, final int height) {
        LogUtils.d(TAG, "onKeyboardVisible:" + visible + ", " + height);
        // WebView methods must be called on the UI thread, and keyboard events may come from
        // elsewhere, so loading is posted through the activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the height goes to the page, as a quoted string, for example
                // Keyboard.displayHeight('840'); the visible flag is not sent.
                webView.loadUrl("javascript:Keyboard.displayHeight(\'"+ height + "\')");
            }
        });
    }

    public void onClose() {
        // WebViewActivity calls this from closeView, which runs on the UI thread from its click,
        // back-key and posted close paths.
        webView.loadUrl("javascript:onClose()");
    }

    protected void runOnUiThread(Runnable action) {
        // Protected so that subclasses can route UI work differently.
        activity.runOnUiThread(action);
    }

    @Override
    public void stub() {

    }
}
