package com.almetra.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the layout of an activity's window for the soft keyboard. As in AndroidBug5497Workaround,
 * a visible frame that has lost more than a quarter of the root view's height counts as the keyboard
 * shown, and the lost height is taken as its height.
 */
public class KeyboardUtils {

    private View decorView;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public KeyboardUtils(Activity activity) {
        decorView = activity.getWindow().getDecorView();
    }

    /**
     * The listener is told each time the keyboard's visibility or height changes.
     */
    public void addOnSoftKeyBoardVisibleListener(final KeyboardListener listener) {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean visible;
            private int height;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int rootHeight = decorView.getRootView().getHeight();
                int heightDifference = rootHeight - (r.bottom - r.top);
                boolean visibleNow = heightDifference > (rootHeight / 4);
                int heightNow = visibleNow ? heightDifference : 0;
                if (visibleNow != visible || heightNow != height) {
                    visible = visibleNow;
                    height = heightNow;
                    listener.onKeyboardVisible(visible, height);
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void removeOnSoftKeyBoardVisibleListener() {
        if (layoutListener != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }

    public interface KeyboardListener {
        void onKeyboardVisible(boolean visible, int height);
    }
}
