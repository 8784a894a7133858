/*
 * Robolectric tests of when a feed screen starts its load service and how it shows progress: the
 * first open, reopening within five minutes, refresh from the menu and by pulling down, returning
 * from another feed screen, and stamps that still cause a load. lastUpdate reads the channel's
 * last_update from the provider by feed URL, which is how the tests see that a load has finished.
 * spinnerShown looks for a visible ProgressBar among the children of the swipe layout.
 */
package com.mivorio.dev492494.app850761;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedScreenTest extends FeedServerHost {
    /**
     * The channel is stored with this URL as its link, so lastUpdate and fiveMinuteRuleBranches
     * look it up by link.
     */
    private static final String URL = TestSupport.FEEDS + "rss.xml";

    private static String lastUpdate() {
        Cursor c = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .query(RssProviderContract.Channels.CONTENT_URI, new String[]{"last_update"}, "link = ?", new String[]{URL}, null);
        // Needs the channel row to exist already; the tests call this only after a screen has
        // opened.
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    private static boolean spinnerShown(Rss92089 activity) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_container);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            // A visible ProgressBar child is taken as the pull-to-refresh spinner.
            if ((swipe.getChildAt(i) instanceof android.widget.ProgressBar) && (swipe.getChildAt(i).getVisibility() == View.VISIBLE)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstOpenLoadsTheFeedShowingProgressUntilItIsProcessed() {
        Rss92089 activity = Robolectric.buildActivity(Rss92089.class).setup().get();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(URL, started.getStringExtra("URL"));
        assertTrue(started.getLongExtra("CHANNEL_ID", -1) > 0);
        assertTrue(started.getBooleanExtra("MEDIA_SUPPORT", false));
        // Before any load finishes, the channel's stamp is the empty string.
        assertEquals("", lastUpdate());

        // A FEED_STARTING broadcast for this URL is sent by hand, with the default category, to
        // expand the refresh item's action view.
        activity.sendBroadcast(new Intent("com.mivorio.dev492494.app850761.intent.action.FEED_STARTING")
                .addCategory(Intent.CATEGORY_DEFAULT).putExtra("URL", URL).putExtra("STARTING", true));
        // Lets queued work run so the receiver has handled the broadcast before the check.
        TestSupport.idle();
        MenuItem refresh = shadowOf(activity).getOptionsMenu().findItem(R.id.refresh);
        assertTrue(refresh.isActionViewExpanded());

        TestSupport.runService(started);
        // Running the load collapses the action view and writes a stamp that DateFormatter can
        // parse.
        assertFalse(refresh.isActionViewExpanded());
        assertNotNull(DateFormatter.parse(lastUpdate()));
    }

    @Test
    public void reopeningWithinFiveMinutesStartsNothingButRefreshAndPullLoadAtOnce() {
        ActivityController<Rss92089> first = Robolectric.buildActivity(Rss92089.class).setup();
        TestSupport.runStartedService(first.get());
        // The first screen is destroyed after its load, so the next open finds a fresh stamp.
        first.pause().stop().destroy();

        Rss92089 activity = Robolectric.buildActivity(Rss92089.class).setup().get();
        // Within five minutes of that load, opening the screen starts no service.
        assertNull(shadowOf(activity).getNextStartedService());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
        assertEquals(URL, TestSupport.runStartedService(activity).getStringExtra("URL"));

        View swipe = activity.findViewById(R.id.swipe_container);
        long t = SystemClock.uptimeMillis();
        // A downward drag of 290 pixels, from y 10 to y 300, starts the swipe refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 150, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
        assertTrue(spinnerShown(activity));
        assertEquals(URL, TestSupport.runStartedService(activity).getStringExtra("URL"));
        // Running the load hides the spinner again.
        assertFalse(spinnerShown(activity));
    }

    @Test
    public void backFromAnotherFeedScreenKeepsThisScreensFeed() {
        ActivityController<Rss92089> first = Robolectric.buildActivity(Rss92089.class).setup();
        long own = TestSupport.runStartedService(first.get()).getLongExtra("CHANNEL_ID", -1);
        first.pause().stop();
        ActivityController<Rss92090> second = Robolectric.buildActivity(Rss92090.class).setup();
        TestSupport.runStartedService(second.get());
        second.pause().stop().destroy();
        // The first screen resumes after another screen has loaded a different feed; its refresh
        // must still use its own URL and channel id.
        first.restart().resume();

        assertTrue(shadowOf(first.get()).clickMenuItem(R.id.refresh));
        Intent load = shadowOf(first.get()).getNextStartedService();
        assertEquals(URL, load.getStringExtra("URL"));
        assertEquals(own, load.getLongExtra("CHANNEL_ID", -1));
    }

    /** The five-minute rule: stale, blank and unreadable stamps load. */
    @Test
    public void fiveMinuteRuleBranches() {
        // ISO stamps with a Z suffix in UTC; the first one is six minutes old, just past the
        // limit.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String[] stamps = {
                format.format(new Date(System.currentTimeMillis() - 6 * 60 * 1000)),
                "",
                "not a date"};
        for (String stamp : stamps) {
            ContentValues values = new ContentValues();
            values.put("title", URL);
            values.put("link", URL);
            android.content.ContentResolver cr = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver();
            // From the second pass on, the channel already exists, so the provider returns its URI
            // without writing; the update below sets the stamp in every pass.
            cr.insert(RssProviderContract.Channels.CONTENT_URI, values);
            values.clear();
            values.put("last_update", stamp);
            cr.update(RssProviderContract.Channels.CONTENT_URI, values, "link = ?", new String[]{URL});

            ActivityController<Rss92089> controller = Robolectric.buildActivity(Rss92089.class).setup();
            // The stamp goes into the message, so a failing pass names the stamp that did not
            // cause a load.
            assertNotNull("stamp '" + stamp + "'", shadowOf(controller.get()).getNextStartedService());
            // Destroyed so that the next pass opens a new screen.
            controller.pause().stop().destroy();
        }
    }
}
