/*
 * Runs the feed screens against a local HTTP server. The server answers /atom.xml with a one-entry
 * Atom feed and every other path with the RSS file in stubs/feed.xml. The list screen asks for
 * RssService, which Robolectric records but never runs, so runStartedService builds and runs it in
 * place. Loaders then read the stored channel and items on a background thread, and waitFor idles
 * the main looper until they arrive. Tests cover storing, refetch timing, paging the detail
 * screen, sharing and the in-app web page.
 */
package com.ixlerel.dev18147.app174436;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class RssTest {
    /**
     * The entry's link uses the same port the server binds, so following it reaches this server
     * too.
     */
    private static final String ATOM = "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>A</title><entry>"
            + "<title>Atom item</title><link href=\"http://localhost:8147/a.html\"/>"
            + "<updated>2026-12-01T10:00:00Z</updated><summary>Short</summary><content type=\"html\">Long</content>"
            + "</entry></feed>";

    private HttpServer server;

    @Before
    public void serveTheFeed() throws Exception {
        // Read relative to the working directory, so the tests must run from the project root.
        byte[] rss = Files.readAllBytes(Paths.get("stubs/feed.xml"));
        // A fixed port makes the bind fail if anything still holds it, which is why every test
        // stops the server afterwards.
        server = HttpServer.create(new InetSocketAddress(8147), 0);
        server.createContext("/", exchange -> {
            // Every path except /atom.xml returns the RSS bytes, including item pages that a
            // WebView loads.
            byte[] body = exchange.getRequestURI().getPath().equals("/atom.xml") ? ATOM.getBytes(StandardCharsets.UTF_8) : rss;
            // The exact length is sent first, so the body goes out as a fixed-length response.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopTheServer() {
        // A delay of 0 closes at once, freeing the port for the next test's bind.
        server.stop(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Does the host's part for the feed service the screen started; false when none was started. */
    private static boolean runStartedService() {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service == null) {
            return false;
        }
        // handleIntent runs the service's work synchronously on this thread; idling afterwards
        // delivers whatever it posted to the main looper.
        Robolectric.buildIntentService(RssService.class, service).create().handleIntent();
        idle();
        return true;
    }

    /** Waits for the loaders, which query on a background thread. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 20 ms, about four seconds, before the assertion gives up.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // Fails the test if the condition never held.
        assertTrue(done.getAsBoolean());
        // A last idle delivers what the loader posted as it finished.
        idle();
    }

    private static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static RecyclerView fetchedList(Activity list) throws InterruptedException {
        assertTrue(runStartedService());
        RecyclerView items = (RecyclerView) list.findViewById(R.id.list);
        // The stub RSS feed is expected to yield four items.
        waitFor(() -> items.getAdapter().getItemCount() == 4);
        return items;
    }

    private static View row(RecyclerView items, int position) {
        return items.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listFetchesStoresAndListsTheFeedNewestFirst() throws Exception {
        Activity list = HomeContactTest.openFromHome(2);
        // The refresh item's expanded action view serves as the progress indicator: it is open
        // while the fetch is pending and collapsed once the service has run.
        assertTrue(menu(list).findItem(R.id.refresh).isActionViewExpanded());
        RecyclerView items = fetchedList(list);
        assertFalse(menu(list).findItem(R.id.refresh).isActionViewExpanded());
        assertEquals("Holiday hours", text(row(items, 0), R.id.title));
        assertEquals("Winter loaves", text(row(items, 1), R.id.title));
        assertEquals("Rye and spelt loaves are back for the winter.", text(row(items, 1), R.id.text));
        assertNotEquals("", text(row(items, 1), R.id.date));
    }

    @Test
    public void noRefetchWithinFiveMinutesUnlessRefreshed() throws Exception {
        ActivityController<Rss_1625670740_e56a4d4874> controller = Robolectric.buildActivity(Rss_1625670740_e56a4d4874.class).setup();
        Activity list = controller.get();
        fetchedList(list);
        // A pause and resume within five minutes of the fetch must not ask for the service again.
        controller.pause().resume();
        assertFalse(runStartedService());

        ContentValues old = new ContentValues();
        // Setting the stored last update 6 × 60 × 1000 = 360000 ms back puts it past the
        // five-minute window, so the next resume must fetch again.
        old.put("last_update", DateUtils.format(new Date(System.currentTimeMillis() - 6 * 60 * 1000)));
        // A null selection updates every channel row.
        list.getContentResolver().update(RssContract.ChannelsTable.CONTENT_URI, old, null, null);
        controller.pause().resume();
        assertTrue(runStartedService());

        // An explicit refresh fetches regardless of age and shows progress until the service has
        // run.
        menu(list).performIdentifierAction(R.id.refresh, 0);
        assertTrue(menu(list).findItem(R.id.refresh).isActionViewExpanded());
        assertTrue(runStartedService());
        assertFalse(menu(list).findItem(R.id.refresh).isActionViewExpanded());
    }

    @Test
    public void withTheServerDownTheListStaysAndProgressStops() throws Exception {
        Activity list = Robolectric.buildActivity(Rss_1625670740_e56a4d4874.class).setup().get();
        RecyclerView items = fetchedList(list);
        // With the server stopped the next fetch fails, but the rows stored by the first fetch
        // must still be listed.
        server.stop(0);
        menu(list).performIdentifierAction(R.id.refresh, 0);
        assertTrue(runStartedService());
        assertFalse(menu(list).findItem(R.id.refresh).isActionViewExpanded());
        assertEquals(4, items.getAdapter().getItemCount());
    }

    @Test
    public void storeKeepsOneChannelPerLinkAndOneItemPerLinkAndReadsAtom() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues channel = new ContentValues();
        channel.put("link", "http://localhost:8147/atom.xml");
        Uri first = resolver.insert(RssContract.ChannelsTable.CONTENT_URI, channel);
        // Inserting the same link twice must return the first row's Uri rather than add a second
        // channel.
        assertEquals(first, resolver.insert(RssContract.ChannelsTable.CONTENT_URI, channel));
        // The service takes the channel id from the intent; 7 needs no channel row and only tags
        // the stored items.
        Intent fetch = new Intent().putExtra("URL", "http://localhost:8147/atom.xml").putExtra("CHANNEL_ID", 7L);
        Robolectric.buildIntentService(RssService.class, fetch).create().handleIntent();
        // A second fetch of the same feed must leave one item, not two.
        Robolectric.buildIntentService(RssService.class, fetch).create().handleIntent();
        try (Cursor items = resolver.query(RssContract.ItemsTable.CONTENT_URI, null, "channel_id = ?", new String[] { "7" }, null)) {
            assertEquals(1, items.getCount());
            items.moveToFirst();
            assertEquals("http://localhost:8147/a.html", items.getString(items.getColumnIndexOrThrow("link")));
            // With both content and summary present, the content text wins.
            assertEquals("Long", RSSContentActivity.getContentText(items));
            assertEquals("Short", items.getString(items.getColumnIndexOrThrow("summary")));
            // Both sides go through DateUtils.parse, so the check holds whatever text format the
            // pubdate column stores.
            assertEquals(DateUtils.parse("2026-12-01T10:00:00Z"), DateUtils.parse(items.getString(items.getColumnIndexOrThrow("pubdate"))));
        }
    }

    @Test
    public void tappingAnItemOpensTheDetailAndShareSendsTitleAndLink() throws Exception {
        Activity list = HomeContactTest.openFromHome(2);
        RecyclerView items = fetchedList(list);
        row(items, 1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(RSSClassicContentActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the tapped row and the list screen's title, which the detail
        // shows as its own.
        assertEquals(1, detail.getIntExtra("POSITION", -1));
        assertEquals("News", detail.getStringExtra("FEED_LIST_ACTIVITY_TITLE"));

        row(items, 0).findViewById(R.id.share).performClick();
        // Sharing goes through a chooser, whose wrapped intent sits in EXTRA_INTENT and carries
        // "title: link".
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Holiday hours: http://localhost:8147/news/holidays.html", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A second feed screen, on the Atom feed. */
    public static class AtomFeed extends Rss_1625670740_e56a4d4874 {
        @Override
        protected String getFeedUrl() {
            // Only the feed URL differs, so this screen works on a channel of its own.
            return "http://localhost:8147/atom.xml";
        }
    }

    @Test
    public void aFeedScreenResumedAfterAnotherKeepsItsOwnChannel() throws Exception {
        ActivityController<Rss_1625670740_e56a4d4874> first = Robolectric.buildActivity(Rss_1625670740_e56a4d4874.class).setup();
        RecyclerView items = fetchedList(first.get());
        row(items, 0).performClick();
        // The channel id the list hands its detail screen shows which channel the list is on.
        long channel = shadowOf(first.get()).getNextStartedActivity().getLongExtra("CHANNELID", -1);
        first.pause();
        // Another feed screen is created and paused in between; the first screen must still pass
        // its own channel on the next tap.
        Robolectric.buildActivity(AtomFeed.class).setup().pause();
        first.resume();
        row(items, 0).performClick();
        assertEquals(channel, shadowOf(first.get()).getNextStartedActivity().getLongExtra("CHANNELID", -1));
    }

    private static Intent openSecondItem(boolean openLinkInApp) throws Exception {
        Activity list = Robolectric.buildActivity(Rss_1625670740_e56a4d4874.class).setup().get();
        row(fetchedList(list), 1).performClick();
        // Reuses the intent the list really produced for row 1 and only adds the in-app link flag.
        return shadowOf(list).getNextStartedActivity().putExtra("OPEN_LINK_IN_APP", openLinkInApp);
    }

    private static View page(RSSClassicContentActivity detail) {
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        // Asks the adapter for the fragment at the current page so the test reads that page's own
        // views.
        return ((RSSContentFragment) detail.adapter.instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    @Test
    public void detailPagesItemsSharesTheShownOneAndGoesUp() throws Exception {
        RSSClassicContentActivity detail = Robolectric.buildActivity(RSSClassicContentActivity.class, openSecondItem(false)).setup().get();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        // The pager is filled from a loader, so the test waits until the adapter holds all four
        // items.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals("News", detail.getTitle().toString());
        // The pager is expected to open at the tapped position, 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Winter loaves", text(page(detail), R.id.title));
        assertNotEquals("", text(page(detail), R.id.date));
        assertEquals("Rye and spelt loaves are back for the winter.", text(page(detail), R.id.text));
        // With links not opened in the app, the menu has no refresh item.
        assertEquals(null, menu(detail).findItem(R.id.refresh));

        pager.setCurrentItem(2);
        idle();
        assertEquals("Sourdough class", text(page(detail), R.id.title));
        // Share follows the page now shown, not the one first opened.
        menu(detail).performIdentifierAction(R.id.share, 0);
        assertEquals("Sourdough class: http://localhost:8147/news/class.html",
                shadowOf(detail).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // Up here is expected to start the list screen's class.
        detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(Rss_1625670740_e56a4d4874.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailOfAnItemWithoutLinkOrUpIntentOffersNoRefreshAndUpSharesNothing() throws Exception {
        ContentValues item = new ContentValues();
        // Only a channel id and a title: the item has no link, and the intent below carries no
        // list title.
        item.put("channel_id", 9L);
        item.put("title", "No link");
        RuntimeEnvironment.getApplication().getContentResolver().insert(RssContract.ItemsTable.CONTENT_URI, item);
        Intent open = new Intent().putExtra("CHANNELID", 9L).putExtra("POSITION", 0).putExtra("OPEN_LINK_IN_APP", true);
        RSSClassicContentActivity detail = Robolectric.buildActivity(RSSClassicContentActivity.class, open).setup().get();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        // Even with OPEN_LINK_IN_APP set, an item without a link gets the menu without refresh.
        assertEquals(R.menu.rss_content_options_menu_no_refresh, detail.getMenuResId());
        detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // With no up intent to follow, Up must start nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void contentFallsBackToDescriptionThenSummary() {
        MatrixCursor items = new MatrixCursor(new String[] { "content", "description", "summary" });
        // Empty strings count as missing, like nulls: row one falls to the description, row two
        // skips both to the summary, and row three has nothing and yields an empty string.
        items.addRow(new Object[] { "", "Description", "Summary" });
        items.addRow(new Object[] { null, "", "Summary" });
        items.addRow(new Object[] { null, null, null });
        items.moveToFirst();
        assertEquals("Description", RSSContentActivity.getContentText(items));
        items.moveToNext();
        assertEquals("Summary", RSSContentActivity.getContentText(items));
        items.moveToNext();
        assertEquals("", RSSContentActivity.getContentText(items));
    }

    @Test
    public void linkOpenedInAppShowsThePageAndRefreshReloadsIt() throws Exception {
        RSSClassicContentActivity detail = Robolectric.buildActivity(RSSClassicContentActivity.class, openSecondItem(true)).setup().get();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        WebView web = (WebView) page(detail).findViewById(R.id.webView1);
        // With the flag set, the page is a WebView on the item's link instead of text.
        assertEquals("http://localhost:8147/news/winter.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(menu(detail).performIdentifierAction(R.id.refresh, 0));
        // Refresh must reload the same WebView once, not load a new page.
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }
}
