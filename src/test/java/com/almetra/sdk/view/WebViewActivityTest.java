/*
 * Drives the web screen the way Unity does. showActivity is called on the Unity activity, the
 * recorded intent builds the screen, and the page bridge is fetched from the WebView under the
 * name ppd. Each test then acts as the user or the page and checks the effect. The close icon, the
 * back key and closeView each finish the screen and tell the listener once. The bridge can also
 * hide the icon, share, and open outside links. A keyboard resizes the content and reports its
 * height to the page.
 */
package com.almetra.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.almetra.sdk.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static final String URL = "https://game.example/page";

    private Activity unity;
    private WebViewActivity screen;
    private ShadowWebView web;
    private JavaScriptHandlerImpl ppd;
    /**
     * Each close records the URL the WebView last loaded at the moment the listener runs, which
     * shows whether onClose reached the page first.
     */
    private final List<String> closes = new ArrayList<>();

    @Before
    public void setUp() {
        unity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = unity;
    }

    private void open() {
        // The listener reads web, which is assigned only further down. This works because the
        // listener runs later, on close.
        WebViewActivity.showActivity(URL, () -> closes.add(web.getLastLoadedUrl()));
        Intent started = shadowOf(unity).getNextStartedActivity();
        screen = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        web = shadowOf((WebView) screen.findViewById(R.id.webview));
        // The cast reaches bridge methods such as closeView and share, which IJavaScriptHandler
        // does not declare.
        ppd = (JavaScriptHandlerImpl) web.getJavascriptInterface("ppd");
    }

    @Test
    public void opensTheUrlWithJavaScriptAndTheBridge() {
        open();

        assertEquals(URL, web.getLastLoadedUrl());
        WebSettings settings = ((WebView) screen.findViewById(R.id.webview)).getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        // A page served over https may not load http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        assertEquals("ppd", ppd.methodName());
    }

    @Test
    public void closeIconBackKeyAndPageEachCloseTheScreen() {
        // There are three ways to close, each on a freshly opened screen. closes keeps growing
        // across them, hence the before count in assertCloses.
        assertCloses(s -> s.findViewById(R.id.iv_close).performClick());
        assertCloses(s -> {
            // A full press, down then up, is sent, so the test holds whichever of the two events
            // the screen reacts to.
            s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        });
        assertCloses(s -> ppd.closeView());
    }

    private void assertCloses(Consumer<WebViewActivity> close) {
        open();
        int before = closes.size();

        close.accept(screen);

        // The page's onClose() has run by the time the listener is told.
        assertEquals(before + 1, closes.size());
        assertEquals("javascript:onClose()", closes.get(before));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pageHidesAndShowsTheCloseIcon() {
        open();
        View close = screen.findViewById(R.id.iv_close);

        // true means hide. The icon goes GONE rather than INVISIBLE, so it also gives up its
        // space.
        ppd.setNavBarCloseButton(true);
        assertEquals(View.GONE, close.getVisibility());
        ppd.setNavBarCloseButton(false);
        assertEquals(View.VISIBLE, close.getVisibility());
    }

    @Test
    public void pageSharesAndOpensLinksOutside() {
        open();

        // The fourth argument is passed, but the test checks no effect of it.
        ppd.share("Title", "Come and play", "https://game.example/a.png", "extra");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // createChooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Title", share.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // Only containment is checked, not the newline that ShareUtils puts between the text and
        // the image URL.
        assertTrue(text, text.contains("Come and play") && text.contains("https://game.example/a.png"));

        ppd.web("https://outside.example/");
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The outside link leaves as an ACTION_VIEW intent with the URL as its data, not as a load
        // in the WebView.
        assertEquals("https://outside.example/", view.getDataString());
    }

    @Test
    public void keyboardShrinksTheContentAndTellsThePageItsHeight() {
        open();
        View root = screen.getWindow().getDecorView();
        View childOfContent = ((FrameLayout) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The root height is read before the display shrinks, since only the visible frame
        // changes.
        int rootHeight = root.getRootView().getHeight();
        // Any loss above a quarter counts as a keyboard. With a root of 800 this gives 200 + 10 =
        // 210, leaving 590 visible.
        int keyboard = rootHeight / 4 + 10;

        // Shrinking the default display makes Robolectric report a smaller visible frame.
        // Dispatching the layout pass by hand then runs the screen's global layout listeners.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(rootHeight - keyboard);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        // The page learns the height through a javascript: URL, which the test sees as the last
        // load.
        assertEquals("javascript:Keyboard.displayHeight('" + keyboard + "')", web.getLastLoadedUrl());
        // The content's first child gets a fixed height equal to the visible part, so it ends
        // above the keyboard.
        assertEquals(rootHeight - keyboard, childOfContent.getLayoutParams().height);

        // The keyboard grows while shown: the content follows it and still gets its own height back.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(rootHeight - keyboard - 20);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(rootHeight - keyboard - 20, childOfContent.getLayoutParams().height);

        // A loss of no more than a quarter is no keyboard: the content gets its height back.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(rootHeight - rootHeight / 4);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("javascript:Keyboard.displayHeight('0')", web.getLastLoadedUrl());
        // Restoring MATCH_PARENT rather than a fixed height lets the content follow later changes
        // in window size.
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, childOfContent.getLayoutParams().height);
    }
}
