/*
 * Host callbacks that the JavaScript bridge forwards page requests to: bar color, title, close and
 * navigation.
 */
package com.almetra.sdk.view;

public interface IJavaScriptOperationListener {

    void onSetNavBarBackGround(String color);

    void onSetTitle(String title);

    void onCloseView();

    void onTurnTo(String url, int mode);

    void setNavBarCloseButton(boolean hidden);

}
