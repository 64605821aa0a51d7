/*
 * Keeps the first child of an activity's or dialog's content frame sized to the visible window
 * while the soft keyboard is shown, and restores its earlier height once the keyboard hides. Each
 * instance registers a global layout listener on that child. On each layout pass where the visible
 * height has changed, it compares that height with the root view height to decide whether the
 * keyboard is showing. The layout listener holds the only reference to the instance.
 */
package com.almetra.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {
    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    public static void assistDialog(Dialog dialog) {
        new AndroidBug5497Workaround(dialog);
    }

    /**
     * The resized view, its frame layout params (edited in place), and the visible height seen on
     * the last handled pass.
     */
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    /**
     * Height saved before the first keyboard resize; 0 means nothing has been saved yet.
     */
    private int frameLayoutHeight = 0;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // The cast holds because the child's parent is the content FrameLayout.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }


    private AndroidBug5497Workaround(Dialog dialog) {
        FrameLayout content = dialog.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            // The root view height counts as the full height with no keyboard.
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: root 2000, visible 1200 gives a difference of 800, which is more than 500
            // (a quarter), so the child is set to 2000 - 800 = 1200.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible; a height change while it stays shown
                // keeps the height saved first
                if (frameLayoutHeight == 0) {
                    // Saved only once, so a resize while the keyboard stays up does not overwrite
                    // the original height.
                    frameLayoutHeight = frameLayoutParams.height;
                }
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                if (frameLayoutHeight != 0) {
                    // frameLayoutHeight is not reset, so later keyboard cycles keep reusing this
                    // first saved value.
                    frameLayoutParams.height = frameLayoutHeight;
                }
            }
            mChildOfContent.requestLayout();
            // Storing the height means the next pass does nothing unless the visible height
            // changes again.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Height of the window area not covered by system bars or the keyboard.
        return (r.bottom - r.top);
    }

}
