/*
 * Drives RssService against the local feed server and checks what it writes, read back through the
 * content provider. Each test makes a channel row and its load intent with feed, runs the service
 * synchronously with run, and reads that channel's entries back as rows of strings with entries.
 * The tests cover RSS, Atom, RDF and gzip feeds, a second load of the same feed, removal of
 * entries missing from the feed, the Flickr and Pinterest thumb paths, and the toast and broadcast
 * that follow a failed load.
 */
package com.mivorio.dev492494.app850761;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RssServiceTest extends FeedServerHost {
    private static final String FEEDS = TestSupport.FEEDS;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static ContentResolver cr() {
        return app().getContentResolver();
    }

    /** A new channel row for the URL and the intent that loads it, as RSSActivityBase.loadFeed makes it. */
    private static Intent feed(String url) {
        // The channel's title and link are both the URL. MEDIA_SUPPORT defaults to true, and a
        // test changes it by putting the extra again, since a later put replaces the earlier
        // value.
        ContentValues values = new ContentValues();
        values.put("title", url);
        values.put("link", url);
        // The insert returns the new row's URI; its last path segment is the id that the service
        // files entries under.
        long channelId = ContentUris.parseId(cr().insert(RssProviderContract.Channels.CONTENT_URI, values));
        return new Intent(app(), RssService.class).putExtra("URL", url)
                .putExtra("CHANNEL_ID", channelId).putExtra("MEDIA_SUPPORT", true);
    }

    /** Runs the service for the intent; returns its channel id. */
    private static long run(Intent intent) {
        TestSupport.runService(intent);
        // The service has finished by now, so the entries are already in the provider; -1 would
        // mean the intent carried no channel id.
        return intent.getLongExtra("CHANNEL_ID", -1);
    }

    /** The channel's entries, newest first, as the given columns. */
    private static List<String[]> entries(long channelId, String... columns) {
        // A null sort order leaves the row order to the provider, and the get(0) checks rely on
        // that default.
        Cursor c = cr().query(RssProviderContract.Entries.CONTENT_URI, columns, "channel_id = ?",
                new String[]{String.valueOf(channelId)}, null);
        List<String[]> rows = new ArrayList<>();
        while (c.moveToNext()) {
            String[] row = new String[columns.length];
            for (int i = 0; i < row.length; i++) {
                // Each column is read as text, numeric _id included, and in projection order.
                row[i] = c.getString(i);
            }
            rows.add(row);
        }
        c.close();
        return rows;
    }

    private static void insertOldEntry(long channelId, String link) {
        ContentValues values = new ContentValues();
        values.put("channel_id", channelId);
        values.put("link", link);
        // A last_update earlier than any load marks this entry as written before the load.
        values.put("last_update", "2000-01-01 00:00:00.000");
        cr().insert(RssProviderContract.Entries.CONTENT_URI, values);
    }

    @Test
    public void rss20ItemsAreWrittenWithSummaryContentDateAndThumb() {
        long ch = run(feed(FEEDS + "rss.xml"));
        List<String[]> rows = entries(ch, "title", "summary", "content", "pubdate", "thumb");
        assertEquals(4, rows.size());
        assertArrayEquals(new String[]{"Spring garden notes", "Planting beans and watering early.",
                "<p>Planting beans and <b>watering</b> early. The first shoots show after a week.</p>",
                "2025-06-10 04:00:00.000", FEEDS + "img/1.png"}, rows.get(0));
    }

    /**
     * Atom (its HTML summary stored as text), RDF (which also titles the channel) and a
     * gzip-encoded RSS feed: count and newest title.
     */
    @Test
    public void atomRdfAndGzipFeedsAreWritten() {
        // Each case holds the feed file and its newest title. c[0] is passed as the assertion
        // message so that a failure names the feed.
        String[][] cases = {
                {"atom.xml", "Bread baking basics"},
                {"rdf.xml", "Community choir rehearsal"},
                {"rss-gzip.xml.gz", "Swimming pool timetable"}};
        // Holds the RDF channel's id for the title check after the loop; it stays -1 until that
        // case runs.
        long rdf = -1;
        for (String[] c : cases) {
            long ch = run(feed(FEEDS + c[0]));
            List<String[]> rows = entries(ch, "title");
            assertEquals(c[0], 3, rows.size());
            assertEquals(c[0], c[1], rows.get(0)[0]);
            if (c[0].equals("rdf.xml")) {
                rdf = ch;
            } else if (c[0].equals("atom.xml")) {
                assertEquals("Flour, water, salt and time.", entries(ch, "summary").get(0)[0]);
            }
        }
        // The title is read from the single channel row. The RDF load replaced the URL that feed
        // had stored as the title.
        Cursor c = cr().query(ContentUris.withAppendedId(RssProviderContract.Channels.CONTENT_URI, rdf),
                new String[]{"title"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("Sample RDF feed", c.getString(0));
        c.close();
    }

    @Test
    public void secondLoadUpdatesTheSameEntries() {
        // The same intent is used for both runs, so both loads write to one channel.
        Intent intent = feed(FEEDS + "rss.xml");
        long ch = run(intent);
        List<String[]> before = entries(ch, "_id", "last_update");
        run(intent);
        List<String[]> after = entries(ch, "_id", "last_update");
        assertEquals(before.size(), after.size());
        for (int i = 0; i < before.size(); i++) {
            // An equal _id shows that the row was updated in place and not inserted again.
            assertEquals(before.get(i)[0], after.get(i)[0]);
            // Timestamps are fixed-width text, so comparing the strings compares the times.
            assertTrue(after.get(i)[1].compareTo(before.get(i)[1]) > 0);
        }
    }

    /**
     * An entry written before this load stays without the extra or after a failed load, and goes
     * with it; other channels keep theirs.
     */
    @Test
    public void removeItemsNotInFeedDeletesTheChannelsOlderEntries() {
        Intent intent = feed(FEEDS + "rss.xml");
        long ch = intent.getLongExtra("CHANNEL_ID", -1);
        // Holds an entry under a channel id that no channel row has; that entry must survive the
        // removal.
        long other = ch + 100;
        insertOldEntry(ch, FEEDS + "items/gone.html");
        insertOldEntry(other, FEEDS + "items/gone.html");

        run(intent);
        // The four feed items plus the old entry.
        assertEquals(5, entries(ch, "_id").size());

        // The copy keeps the broken URL and the flag out of intent. A load that fails to parse
        // removes nothing.
        run(new Intent(intent).putExtra("URL", FEEDS + "broken.xml").putExtra("REMOVE_ITEMS_NOT_IN_FEED", true));
        assertEquals(5, entries(ch, "_id").size());

        // This time putExtra changes intent itself, so the old entry goes and the four feed items
        // stay.
        run(intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", true));
        List<String[]> links = entries(ch, "link");
        assertEquals(4, links.size());
        for (String[] link : links) {
            assertTrue(!link[0].endsWith("gone.html"));
        }
        assertEquals(1, entries(other, "_id").size());
    }

    @Test
    public void flickrPathStoresThumbsAndReadsRssOnly() {
        // Even with media support off, the Flickr path stores the item's thumb.
        long rss = run(feed(FEEDS + "rss.xml").putExtra("MEDIA_SUPPORT", false).putExtra("FLICKR_ACTIVITY", true));
        assertEquals(FEEDS + "img/1.png", entries(rss, "thumb").get(0)[0]);

        // An Atom feed on the Flickr path writes no entries.
        long atom = run(feed(FEEDS + "atom.xml").putExtra("FLICKR_ACTIVITY", true));
        assertEquals(0, entries(atom, "_id").size());
    }

    @Test
    public void pinterestUrlTakesThumbFromDescriptionImage() {
        // The local server serves this feed; the Pinterest host name appears only as a path
        // segment of the URL.
        long ch = run(feed(FEEDS + "www.pinterest.com/pinterest.xml"));
        assertEquals(FEEDS + "img/31.png", entries(ch, "thumb").get(0)[0]);
    }

    /** Each failure shows its message and still ends with FEED_PROCESSED for that URL. */
    @Test
    public void unknownHostAndMalformedFeedToastAndStillBroadcastProcessed() {
        // The .invalid name never resolves. messages holds the toast expected for each URL at the
        // same index.
        String[] urls = {"http://no-such-host.invalid/feed.xml", FEEDS + "broken.xml"};
        int[] messages = {R.string.unable_to_resolve_host, R.string.error_parsing_xml};
        for (int i = 0; i < urls.length; i++) {
            run(feed(urls[i]));
            assertEquals(urls[i], app().getString(messages[i]), ShadowToast.getTextOfLatestToast());
            // Broadcasts pile up across the loop, so only the latest is checked against this URL.
            List<Intent> broadcasts = shadowOf(app()).getBroadcastIntents();
            Intent last = broadcasts.get(broadcasts.size() - 1);
            assertEquals("com.mivorio.dev492494.app850761.intent.action.FEED_PROCESSED", last.getAction());
            assertEquals(urls[i], last.getStringExtra("URL"));
        }
    }
}
