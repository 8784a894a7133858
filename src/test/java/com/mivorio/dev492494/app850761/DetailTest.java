/*
 * Robolectric tests of the entry detail screen: reaching it from a tap on a filled feed list, the
 * page and content it shows, its refresh, share and up actions, swiping between entries, filtering
 * to entries from the latest load, and the content fallback rule. openDetail and open build the
 * detail activity from the intent that a list tap starts, then wait until the pager shows a
 * fragment view at the expected position, so the checks run on a settled page. page, text and web
 * then read from that fragment's view.
 */
package com.mivorio.dev492494.app850761;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends FeedServerHost {
    /** Taps the entry at position on a filled list screen and opens the detail screen it asks for. */
    private static RSSClassicContentActivity openDetail(Class<? extends RSSActivityBase> screen, int position) throws Exception {
        // The grid already holds its four entries, so child positions match entry positions.
        GridView grid = FeedListTest.openFilled(screen);
        grid.getChildAt(position).performClick();
        // Under Robolectric the tap only records the started intent; the detail activity is then
        // built from it by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return open(intent, position);
    }

    private static RSSClassicContentActivity open(Intent intent, final int position) throws Exception {
        final RSSClassicContentActivity detail = Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
        // The pager fills asynchronously, so this waits until a page exists and sits at the
        // requested position.
        TestSupport.waitFor(() -> page(detail) != null && detail.pager.getCurrentItem() == position);
        return detail;
    }

    private static View page(RSSClassicContentActivity detail) {
        android.app.Fragment fragment = detail.getFragmentManager().findFragmentById(R.id.pager);
        // Returns null until a fragment is attached, so the wait in open keeps going.
        return fragment == null ? null : fragment.getView();
    }

    private static String text(RSSClassicContentActivity detail, int id) {
        return ((TextView) page(detail).findViewById(id)).getText().toString();
    }

    private static ShadowWebView web(RSSClassicContentActivity detail) {
        return shadowOf((WebView) page(detail).findViewById(R.id.webview));
    }

    @Test
    public void detailsOpenOnTheTappedEntryWithItsBestContentAndTheListTheme() throws Exception {
        // Position 2 of the newest-first list, which the checks below expect to be titled Weekend
        // weather.
        RSSClassicContentActivity detail = openDetail(Rss92135.class, 2);
        assertEquals("Weekend weather", text(detail, R.id.title));
        assertFalse(text(detail, R.id.date).isEmpty());
        ShadowWebView.LoadDataWithBaseURL loaded = web(detail).getLastLoadDataWithBaseURL();
        // The content is loaded as data with the entry's link as base URL, so relative links in it
        // resolve against the item's page.
        assertEquals("http://localhost:18492/items/3.html", loaded.baseUrl);
        assertTrue(loaded.data.contains("Mild and dry"));
        // No refresh item here, unlike the in-app link screen in the next test.
        assertNull(shadowOf(detail).getOptionsMenu().findItem(R.id.refresh));
        assertEquals("RSS 2.0 feed 3", detail.getTitle().toString());

        TypedValue color = new TypedValue();
        // Reads colorPrimary from the detail screen's own theme to check that it took the list
        // screen's theme.
        detail.getTheme().resolveAttribute(R.attr.colorPrimary, color, true);
        assertEquals(0xFFE65100, color.data);
    }

    @Test
    public void linksOpenInAppUnderTheTitleAsTextWithARefreshItemThatReloads() throws Exception {
        RSSClassicContentActivity detail = openDetail(Rss92089.class, 1);
        assertTrue(text(detail, R.id.title).endsWith("Library opening hours"));
        assertFalse(text(detail, R.id.title).contains("<img"));
        // On this screen the web view loads the entry's link itself rather than its content.
        assertEquals("http://localhost:18492/items/2.html", web(detail).getLastLoadedUrl());
        assertNotNull(shadowOf(detail).getOptionsMenu().findItem(R.id.refresh));
        detail.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL,
                shadowOf(detail).getOptionsMenu().findItem(R.id.refresh));
        assertEquals(1, web(detail).getReloadInvocations());

        // An entry with no link gets no refresh item.
        ContentValues unlinked = new ContentValues();
        // Channel id 0 is never given by AUTOINCREMENT, so this linkless entry is alone in its
        // list and sits at position 0.
        unlinked.put("channel_id", 0);
        unlinked.put("title", "No link");
        detail.getContentResolver().insert(RssProviderContract.Entries.CONTENT_URI, unlinked);
        RSSClassicContentActivity page = open(new Intent(detail, RSSClassicContentActivity.class)
                .putExtra("CHANNELID", 0L).putExtra("OPEN_LINK_IN_APP", true), 0);
        assertNull(shadowOf(page).getOptionsMenu().findItem(R.id.refresh));
    }

    @Test
    public void swipeShowsTheNextEntryWhichShareAndUpThenUse() throws Exception {
        RSSClassicContentActivity detail = openDetail(Rss92135.class, 2);
        long t = SystemClock.uptimeMillis();
        // A drag 200 pixels to the left within 100 ms moves the pager from page 2 to page 3.
        detail.pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 100, 0));
        detail.pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, 100, 0));
        detail.pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100, 0));
        assertEquals(3, detail.pager.getCurrentItem());
        assertEquals("Bicycle repair workshop", text(detail, R.id.title));

        // A feed refresh delivers a new cursor; the page stays.
        final android.database.Cursor shown = detail.pagerAdapter.getCursor();
        ContentValues changed = new ContentValues();
        changed.put("summary", "Changed");
        // The update notifies the entries collection URI that the adapter's cursor watches, which
        // makes a new cursor arrive.
        detail.getContentResolver().update(RssProviderContract.Entries.CONTENT_URI, changed, "link = ?",
                new String[]{"http://localhost:18492/items/1.html"});
        TestSupport.waitFor(() -> detail.pagerAdapter.getCursor() != shown);
        // The current page must stay at 3 after the cursor is swapped.
        assertEquals(3, detail.pager.getCurrentItem());

        assertTrue(shadowOf(detail).clickMenuItem(R.id.share));
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share text is the title, a colon and a space, then the link.
        assertEquals("Bicycle repair workshop: http://localhost:18492/items/4.html", share.getStringExtra(Intent.EXTRA_TEXT));

        assertTrue(shadowOf(detail).clickMenuItem(android.R.id.home));
        // Up starts the list screen that the entry was opened from.
        assertEquals(Rss92135.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyShowItemsInFeedLeavesOutEntriesTheLatestLoadDidNotWrite() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Rss92089 screen = Robolectric.buildActivity(Rss92089.class).setup().get();
        // The load the screen started is captured here and run only after the stale entry has been
        // planted.
        Intent load = shadowOf(screen).getNextStartedService();
        ContentValues old = new ContentValues();
        old.put("channel_id", load.getLongExtra("CHANNEL_ID", -1));
        old.put("title", "Gone from the feed");
        old.put("link", "http://localhost:18492/items/0.html");
        // A pubdate far ahead puts this entry first under pubdate DESC, and the older last_update
        // marks it as a row that the coming load did not write.
        old.put("pubdate", "2030-01-01 00:00:00.000");
        old.put("last_update", "2020-01-01 00:00:00.000");
        app.getContentResolver().insert(RssProviderContract.Entries.CONTENT_URI, old);
        TestSupport.runService(load);

        Intent intent = new Intent(app, RSSClassicContentActivity.class)
                .putExtra("CHANNELID", load.getLongExtra("CHANNEL_ID", -1))
                .putExtra("POSITION", 0);
        // Five rows: the four written by the load plus the planted one.
        assertEquals(5, open(intent, 0).pagerAdapter.getCount());
        RSSClassicContentActivity filtered = open(intent.putExtra("ONLY_SHOW_ITEMS_IN_FEED", true), 0);
        assertEquals(4, filtered.pagerAdapter.getCount());
        assertEquals("Spring garden notes", text(filtered, R.id.title));
    }

    @Test
    public void bestContentFallsBackFromContentToDescriptionToSummary() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"content", "description", "summary"});
        // Rows test an empty content, then an empty description, then all nulls; an empty or null
        // column falls through to the next one, and the last case gives an empty string.
        cursor.addRow(new Object[]{"", "d", "s"});
        cursor.addRow(new Object[]{null, "", "s"});
        cursor.addRow(new Object[]{null, null, null});
        String[] expected = {"d", "s", ""};
        for (String best : expected) {
            cursor.moveToNext();
            assertEquals(best, RSSContentActivity.getBestContent(cursor));
        }
    }
}
