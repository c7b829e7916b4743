/*
 * Opens the website screen from home position 1 and calls its WebView's clients directly. The
 * WebViewClient decides which URLs leave for other apps, which load in place and how failed loads
 * are handled. The WebChromeClient and the download listener cover permissions, storage quota and
 * files. Results are read from the intents Robolectric records, the latest toast or dialog, and
 * the shadow WebView's load history, with open() setting the three shared fields before each test.
 */
package com.ixlerel.dev18147.app174436;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {
    /**
     * The start page is a bundled asset in the activity's own asset folder.
     */
    private static final String START = "file:///android_asset/Website_1583783063_6516b24ffa/index.html";

    private Website_1583783063_6516b24ffa website;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void open() {
        website = (Website_1583783063_6516b24ffa) HomeContactTest.openFromHome(1);
        webView = (WebView) website.findViewById(R.id.webView1);
        // Read back from the shadow so the tests can call its callbacks by hand.
        client = shadowOf(webView).getWebViewClient();
    }

    private Intent route(String url) {
        // The URL is the failure message; true means the client handled the URL itself instead of
        // letting the WebView load it, and the returned intent may be null when handling ended in
        // a toast.
        assertTrue(url, client.shouldOverrideUrlLoading(webView, url));
        return shadowOf(website).getNextStartedActivity();
    }

    @Test
    public void loadsTheShippedStartPageWithItsSettings() throws Exception {
        assertEquals(START, shadowOf(webView).getLastLoadedUrl());
        // JavaScript, DOM storage and built-in zoom are all expected to be on.
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertTrue(webView.getSettings().getBuiltInZoomControls());
        try (InputStream page = website.getAssets().open("Website_1583783063_6516b24ffa/index.html")) {
            // The \A delimiter makes Scanner return the whole stream as one token, so the whole
            // page is searched for a tel link.
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("href=\"tel:"));
        }
        Intent intent = new Intent(website, Website_1583783063_6516b24ffa.class)
                .putExtra("com.ixlerel.dev18147.app174436.NAVIGATION_PAGE", "/about.html");
        WebView other = (WebView) Robolectric.buildActivity(Website_1583783063_6516b24ffa.class, intent).setup().get()
                .findViewById(R.id.webView1);
        assertEquals("file:///android_asset/Website_1583783063_6516b24ffa/about.html", shadowOf(other).getLastLoadedUrl());
    }

    @Test
    public void specialLinksGoToOtherAppsAndWebLinksLoadInPlace() {
        Intent dial = route("tel:+15550100");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent keeps the number as the scheme-specific part.
        assertEquals("+15550100", dial.getData().getSchemeSpecificPart());
        Intent sms = route("sms:+15550100?body=Hello");
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("+15550100", sms.getData().getSchemeSpecificPart());
        // The body query parameter is expected in the sms_body extra, leaving only the number in
        // the URI.
        assertEquals("Hello", sms.getStringExtra("sms_body"));
        assertEquals("mailto:hello@example.com", route("mailto:hello@example.com").getDataString());
        assertEquals("geo:50.7989,-1.0912", route("geo:50.7989,-1.0912").getDataString());
        assertEquals("market://details?id=x", route("market://details?id=x").getDataString());
        Intent video = route("vnd.youtube:abc");
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("vnd.youtube:abc", video.getDataString());
        // An andromo link names an activity class; this host is the contact screen's class name.
        assertEquals(Contact_1625671806_75249fc1dd.class.getName(),
                route("andromo://Contact_1625671806_75249fc1dd").getComponent().getClassName());
        // false means the WebView loads these itself: bundled asset pages and ordinary web links
        // stay in place.
        assertFalse(client.shouldOverrideUrlLoading(webView, "file:///android_asset/Website_1583783063_6516b24ffa/about.html"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/"));
    }

    @Test
    public void linksNoAppTakesShowAToast() {
        // An andromo link naming no known screen toasts its URL even before activity checks are
        // turned on.
        route("andromo://Missing");
        assertEquals(website.getString(R.string.failed_to_open_url, "andromo://Missing"), ShadowToast.getTextOfLatestToast());
        // From here no intent resolves, so each scheme's own message is checked; smsto has none of
        // its own and gets the generic one.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        route("tel:123");
        assertEquals(website.getString(R.string.dialer_not_available), ShadowToast.getTextOfLatestToast());
        route("market://details?id=x");
        assertEquals(website.getString(R.string.no_app_found_to_open_market_link), ShadowToast.getTextOfLatestToast());
        route("smsto:123");
        assertEquals(website.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWalksHistoryAndBackOntoTheBlankPageSendsTheLinkAgainAndOutlivesTheRenderer() {
        route("mailto:hello@example.com");
        // Landing on about:blank right after a link that left the app sends that same link again.
        assertEquals("mailto:hello@example.com", route("about:blank").getDataString());
        // A web link loads in place, so the next about:blank loads it into the WebView again
        // instead of starting an app.
        client.shouldOverrideUrlLoading(webView, "https://example.com/");
        route("about:blank");
        assertEquals("https://example.com/", shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).setCanGoBack(true);
        // With history to go back to, Back is consumed and calls goBack once.
        assertTrue(website.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        // After the renderer is gone, Back must not throw; the test passes as long as the next
        // call returns.
        client.onRenderProcessGone(webView, null);
        website.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void failedLoadShowsTheBlankPageAndRetryAndRefreshReload() {
        MenuItem refresh = ((Toolbar) website.findViewById(R.id.toolbar)).getMenu().findItem(R.id.refresh);
        // A page start shows progress in the refresh item's action view.
        client.onPageStarted(webView, START, null);
        assertTrue(refresh.isActionViewExpanded());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; an error for a sub-resource, not the page being
        // loaded, leaves the page alone.
        client.onReceivedError(webView, -2, "offline", "https://example.com/style.css");
        assertEquals(START, shadowOf(webView).getLastLoadedUrl());
        // An error for the page itself swaps in about:blank.
        client.onReceivedError(webView, -2, "offline", START);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        client.onPageFinished(webView, "about:blank");
        assertFalse(refresh.isActionViewExpanded());
        // Finishing the blank page stops progress and clears history, so Back cannot return to the
        // failed page.
        assertTrue(shadowOf(webView).wasClearHistoryCalled());

        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        // The retry dialog's positive button is expected to load the failed page again once the
        // main looper runs what the click posted.
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(START, shadowOf(webView).getLastLoadedUrl());
        webView.loadUrl("about:blank");
        // Refresh from the blank page loads the start page, not the blank one again.
        assertTrue(website.onOptionsItemSelected(refresh));
        assertEquals(START, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void geolocationDownloadsQuotaAndSavedState() {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        boolean[] allowed = { true };
        // The prompt must answer with allow set to false.
        chrome.onGeolocationPermissionsShowPrompt("https://example.com", (origin, allow, retain) -> allowed[0] = allow);
        assertFalse(allowed[0]);

        long[] quota = { 0 };
        // The arguments are quota 0, estimated size 5000 and total quota 0; the test expects a new
        // quota of 10000, twice the estimate.
        chrome.onExceededDatabaseQuota(START, "db", 0, 5000, 0, newQuota -> quota[0] = newQuota);
        assertEquals(10000, quota[0]);

        // A download is handed to an app that views its MIME type.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.com/menu.pdf", "", "", "application/pdf", 10);
        Intent viewer = shadowOf(website).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());

        Bundle state = new Bundle();
        // One history entry gives the WebView a URL to save and restore.
        shadowOf(webView).pushEntryToHistory("https://example.com/");
        website.onSaveInstanceState(state);
        // The WebView's state is expected in the bundle under the view hierarchy key.
        assertTrue(state.containsKey("android:viewHierarchyState"));
        ActivityController<Website_1583783063_6516b24ffa> restored = Robolectric.buildActivity(Website_1583783063_6516b24ffa.class);
        // setup(state) passes the bundle to creation and restore, and the new WebView must come
        // back on the saved URL.
        WebView restoredView = (WebView) restored.setup(state).get().findViewById(R.id.webView1);
        assertEquals("https://example.com/", restoredView.getUrl());
    }
}
