package com.almetra.sdk.view;

/**
 * A bridge object for pages: the WebView registers it under methodName().
 */
public interface IJavaScriptHandler {

    String methodName();

    void handler();

    void stub();
}
