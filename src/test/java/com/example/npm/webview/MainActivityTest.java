/*
 * Robolectric tests check that the main activity loads the configured URL into a WebView, runs a
 * script when a page finishes, turns the back key into WebView history navigation, and shows a
 * toast when no network is active. Each test reads the first WebView and its shadow from the
 * activity's layout.
 */
package com.example.npm.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so each test starts from a freshly
     * created activity.
     */
    private MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    /**
     * Only child 0 of the container is read, so the WebView must be the first view added to it.
     */
    private WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.ll)).getChildAt(0);
    private ShadowWebView shadow = shadowOf(web);

    @Test
    public void launch() {
        assertEquals(BuildConfig.url, shadow.getLastLoadedUrl());
    }

    @Test
    public void hide() {
        // Calling the client directly stands in for a real page load, which Robolectric does not
        // perform.
        shadow.getWebViewClient().onPageFinished(web, BuildConfig.url);
        assertEquals("javascript:hideBottom();", shadow.getLastLoadedUrl());
    }

    @Test
    public void back() {
        // Two history entries make canGoBack true, so the back key is handled instead of closing
        // the activity.
        shadow.pushEntryToHistory("a");
        shadow.pushEntryToHistory("b");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
    }

    @Test
    public void offline() {
        assertNull(ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null network has to be set before the second activity is created, which is why the
        // toast was still absent for the first activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(activity.getString(R.string.app), ShadowToast.getTextOfLatestToast());
    }
}
