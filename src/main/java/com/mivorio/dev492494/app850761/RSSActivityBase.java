/*
 * Shows the entries of one RSS channel in a list, keeps that channel's row in the content
 * provider, and starts RssService to fetch the feed. loadFeed gets the channel id for the URL from
 * getFeedUrl and skips a fetch if the stored last_update is less than five minutes old. Otherwise
 * it registers a response receiver, clears last_update and starts the service. Two broadcast
 * receivers drive the refresh indicator, and when a fetch ends the response receiver writes a new
 * last_update. onCreate and onResume register receivers and load; onPause unregisters them and
 * stops the service.
 */
package com.mivorio.dev492494.app850761;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

/**
 * Subclasses decide through getLinkAction what a tap on an entry does, while a long press always
 * shares the entry; a CursorLoader with id 1 fills the list.
 */
public abstract class RSSActivityBase extends MivorioRecyclerActivity implements LoaderManager.LoaderCallbacks, EntryListAdapter.ClickListener, EntryListAdapter.LongClickListener {
    // URL of this activity's feed
    private String feedUrl;
    // Receivers
    private RSSStartReceiver startReceiver;
    /**
     * Non-null only while a fetch started by loadFeed is pending; loadFeed does nothing while it
     * is set, so a second fetch cannot start until the response receiver or onPause clears it.
     */
    private RSSResponseReceiver responseReceiver;
    /**
     * Set in onCreateOptionsMenu and null until the menu exists, which is why showRefreshProgress
     * may have to defer.
     */
    private MenuItem refreshItem;
    /**
     * Records a showRefreshProgress call made before the menu existed, so onCreateOptionsMenu can
     * expand the item later.
     */
    private boolean refreshPending;

    // Index of this activity in the feed list (-1 if not in feed list)
    int activityIndex;

    /**
     * Row id of this feed's channel, -1 until loadFeed reads it from the provider; it filters the
     * entry loader and is passed to the service and the detail screen.
     */
    private long channelId;

    @SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
    public static final class LinkAction {
        public static final int VIEW_DETAILS = 1;
        public static final int OPEN_LINK_IN_APP = 2;
        public static final int OPEN_LINK_EXTERNAL = 3;

        private static final int[] values = {VIEW_DETAILS, OPEN_LINK_IN_APP, OPEN_LINK_EXTERNAL};

        public static int[] values() {
            // Returns a copy so callers cannot change the shared array.
            return values.clone();
        }

        protected LinkAction() {
        }
    }

    /**
     * Other names of the LinkAction values.
     */
    public static final class ListTypes {
        public static final int DEFAULT = LinkAction.OPEN_LINK_IN_APP;
        public static final int ACTIVITY_STYLE = LinkAction.VIEW_DETAILS;
        public static final int CONTENT_LINK = LinkAction.OPEN_LINK_EXTERNAL;
    }

    /**
     * Both start at -1: channelId until loadFeed resolves it, activityIndex until onCreate
     * searches the class list.
     */
    public RSSActivityBase() {
        this.channelId = -1;
        this.activityIndex = -1;
    }

    // Abstract methods to customize this activity for each feed
    protected abstract Class<?> getDetailActivityClass();

    protected abstract String getFeedUrl();

    protected abstract boolean shouldSupportMedia();

    protected abstract Intent getUpIntent();

    // Additional methods to customize this activity for each feed
    protected abstract int getThemeResourceId();
    protected abstract String getActivityType();
    protected abstract String getActivityTitle();
    protected abstract void onRefreshStopped();
    protected abstract void prepareFeedLoad();
    /**
     * Expected to be one of the LinkAction values; any other value makes onEntryClick do nothing.
     */
    protected abstract int getLinkAction();

    @Override
    public final void onEntryClick(Cursor data, int position) {
        // A negative position means no entry, so the tap is ignored.
        if (position >= 0) {
            String link = data.getString(data.getColumnIndexOrThrow("link"));
            Intent intent = null;
            switch (getLinkAction()) {
                // Builds the detail intent with OPEN_LINK_IN_APP false, then falls into the next
                // case to pick up the shared extras.
                case LinkAction.VIEW_DETAILS:
                    intent = new Intent(this, getDetailActivityClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("OPEN_LINK_IN_APP", false);
                    // Fall through
                case LinkAction.OPEN_LINK_IN_APP:
                    // Only built here when this case was entered directly, so the fall-through
                    // keeps the VIEW_DETAILS intent and its false flag.
                    if (intent == null) {
                        intent = new Intent(this, getDetailActivityClass());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("OPEN_LINK_IN_APP", true);
                    }
                    // These are the extras RSSContentActivity.onCreate reads; POSITION is the list
                    // row, and the detail pager uses it as its start page over the same channel's
                    // entries.
                    intent.putExtra("POSITION", position);
                    intent.putExtra("CHANNELID", channelId);
                    intent.putExtra("FEED_LIST_ACTIVITY_TITLE", ActivityIntentFactory.getTitle(this, activityIndex));
                    intent.putExtra("SUPPRESS_ADMOB", true);
                    intent.putExtra("SUPPRESS_ADS", false);
                    intent.putExtra("UP_INTENT", getUpIntent());
                    intent.putExtra("ONLY_SHOW_ITEMS_IN_FEED", false);
                    intent.putExtra("ThemeResourceId", getThemeResourceId());
                    break;
                // External links go to UrlOpener; if no app can handle the link, a short error
                // toast is shown instead.
                case LinkAction.OPEN_LINK_EXTERNAL:
                    try {
                        UrlOpener.open(this, link);
                    } catch (ActivityNotFoundException e) //NOPMD
                    {
                        Toast.makeText(this, R.string.error_loading_url, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }

            if (intent != null) {
                // A missing target activity is ignored without feedback.
                try {
                    ActivityLauncher.launch(this, intent);
                } catch (ActivityNotFoundException e) //NOPMD
                {
                }
            }
        }
    }

    /**
     * With isManualRefresh true the five-minute check and the prepareFeedLoad hook are skipped;
     * nothing happens while a fetch is pending or when the URL is null or empty.
     */
    public final void loadFeed(boolean isManualRefresh) {
        if ((responseReceiver == null) && (feedUrl != null) && !feedUrl.equals("")) {
            // Make sure the feed has a channel entry
            ContentResolver cr = getContentResolver();
            ContentValues values = new ContentValues();
            values.put("title", feedUrl);
            values.put("link", feedUrl);
            // The URI returned by the insert is then queried, and its trailing id becomes
            // channelId.
            Uri uri = cr.insert(RssProviderContract.Channels.CONTENT_URI, values);
            String now = DateFormatter.now();
            boolean needsLoad = false;
            {
                Cursor cursor = cr.query(uri, null, null, null, null);
                if (cursor != null) {
                    //noinspection TryFinallyCanBeTryWithResources
                    try {
                        // If the URI has no row, channelId keeps its value and needsLoad stays
                        // false, so no fetch starts.
                        if (cursor.moveToFirst()) {
                            channelId = ContentUris.parseId(uri);
                            needsLoad = true;   // Assume a background load is needed unless proven otherwise.
                            if (!isManualRefresh) {
                                // Find the date of the last update.
                                String dateStr =
                                        cursor.getString(cursor.getColumnIndexOrThrow("last_update"));
                                // An empty last_update, which loadFeed writes when a fetch starts,
                                // leaves needsLoad true; so a fetch cut short by onPause is
                                // retried on the next resume.
                                if ((dateStr != null) && !dateStr.equals("")) {
                                    Date filterDate = DateFormatter.parse(dateStr);
                                    if (filterDate != null) {
                                        // Add five minutes to the date, checks only valid dates
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(filterDate);
                                        //noinspection MagicNumber
                                        calendar.add(Calendar.MINUTE, 5);
                                        filterDate = calendar.getTime();
                                        // Get the date string for now
                                        Date nowDate = DateFormatter.parse(now);
                                        // Starts at -1 so that if either date fails to parse, the
                                        // fetch goes ahead.
                                        int compare = -1;
                                        if ((filterDate != null) && (nowDate != null)) {
                                            compare = filterDate.compareTo(nowDate);
                                        }

                                        // Don't reload if less than five minutes since last load
                                        if (compare >= 0) {
                                            // Example: a last update at 10:00 becomes 10:05; at
                                            // 10:03 compare is positive and the fetch is skipped,
                                            // at 10:06 it is negative and the fetch runs.
                                            needsLoad = false;
                                        }
                                    }
                                }
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }

            // Is load needed?
            if (needsLoad) {
                // A manual refresh skips the prepareFeedLoad hook.
                if (!isManualRefresh) {
                    prepareFeedLoad();
                }

                // Set up the receiver for when the feed is done processing
                IntentFilter procFilter = new IntentFilter("com.mivorio.dev492494.app850761.intent.action.FEED_PROCESSED");
                procFilter.addCategory(Intent.CATEGORY_DEFAULT);
                // Registered before startService so it is in place for the service's broadcasts,
                // and it also blocks further loadFeed calls until it is removed.
                responseReceiver = new RSSResponseReceiver();
                registerReceiver(responseReceiver, procFilter);

                // Indicate loading by resetting the last get date in the feed entry.
                values = new ContentValues();
                values.put("last_update", "");
                // The empty string marks the channel as loading until the response receiver stamps
                // the finish time.
                cr.update(RssProviderContract.Channels.CONTENT_URI, values, "_id=?", new String[]{channelId + ""});

                // The service gets the URL and channel id; the receivers match its broadcasts
                // against feedUrl.
                Intent intent = new Intent(this, RssService.class);
                intent.putExtra("URL", feedUrl);
                intent.putExtra("CHANNEL_ID", channelId);
                intent.putExtra("MEDIA_SUPPORT", shouldSupportMedia());
                intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", false);
                startService(intent);
            } else {
                // If a load is not being done, no receiver needed, nuke it.
                unregisterResponseReceiver();
            }
        }
    }

    @Override
    public final void onEntryLongClick(Cursor data, int position) {
        // Shares the entry as plain text through a chooser, as "title: link", or as just the link
        // when the title is null or empty.
        if (position >= 0) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");


            // A null title reads as empty, so the equals check below can't throw.
            String title = Objects.toString(data.getString(data.getColumnIndexOrThrow("title")), "");
            String link = data.getString(data.getColumnIndexOrThrow("link"));
            if (!title.equals("")) {
                title += ": ";
            }
            intent.putExtra(Intent.EXTRA_TEXT, title + link);
            startActivity(Intent.createChooser(intent, getString(R.string.share_using)));
        }
    }

    /**
     * The null guard means repeated onCreate and onResume calls register at most one start
     * receiver.
     */
    private void registerStartReceiver() {
        if (startReceiver == null) {
            IntentFilter startFilter = new IntentFilter("com.mivorio.dev492494.app850761.intent.action.FEED_STARTING");
            startFilter.addCategory(Intent.CATEGORY_DEFAULT);
            startReceiver = new RSSStartReceiver();
            registerReceiver(startReceiver, startFilter);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getActivityTitle();
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return getActivityType();
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Does nothing when no receiver is registered, so onPause, loadFeed and the response receiver
     * itself can all call it.
     */
    protected final void unregisterResponseReceiver() {
        if (responseReceiver != null) {
            unregisterReceiver(responseReceiver);
            responseReceiver = null;
        }
    }

    /**
     * If the menu is not built yet, the request is kept in refreshPending and replayed by
     * onCreateOptionsMenu.
     */
    protected final void showRefreshProgress() {
        boolean pendingRequired = true;
        if (refreshItem != null) {
            MenuItemCompat.expandActionView(refreshItem);
            pendingRequired = false;
        }
        refreshPending = pendingRequired;
    }

    /**
     * Runs the onRefreshStopped hook every time, including from onPause when no fetch was running.
     */
    protected final void hideRefreshProgress() {
        if (refreshItem != null) {
            MenuItemCompat.collapseActionView(refreshItem);
        }
        onRefreshStopped();
        refreshPending = false;
    }

    @SuppressWarnings({"CallToSuperBoundary", "CallToSuperMethodWhichMustBeOverridden"})
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Receivers and loadFeed compare against this activity's own URL.
        feedUrl = getFeedUrl();

        // Get the activity index, needed to find the title
        if (activityIndex == -1) {
            // Finds this class among the array's names, which are relative to the package; a match
            // at the third entry gives activityIndex 2, and no match leaves -1.
            String[] list = getResources().getStringArray(R.array.activity_000_classes);
            String thisClass = getClass().getName();
            String packageName = getPackageName() + ".";
            activityIndex = -1;
            int index = 0;
            for (String name : list) {
                if (thisClass.equals(packageName + name)) {
                    activityIndex = index;
                    break;
                }
                index++;
            }
        }

        registerStartReceiver();

        // loadFeed runs before initLoader so that the loader's selection uses the channelId it
        // found.
        loadFeed(false);

        if ((feedUrl != null) && !feedUrl.equals("")) {
            // Loader id 1 is the only one onLoadFinished passes to the list.
            getSupportLoaderManager().initLoader(1, null, this);
        }

        // Load the ads
        AdLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection =
                {
                        "_id",
                        "title",
                        "summary",
                        "description",
                        "content",
                        "link",
                        "media_link",
                        "pubdate",
                        "_data",
                        "thumb"
                };
        // channelId is read when the loader is created, so it holds the value loadFeed set in
        // onCreate.
        String[] selectionArgs = {Long.toString(channelId)};

        return new CursorLoader(this, RssProviderContract.Entries.CONTENT_URI, projection, "channel_id = ?", selectionArgs);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A refresh requested before the menu existed is shown now.
        refreshItem = menu.findItem(R.id.refresh);
        if (refreshPending) {
            showRefreshProgress();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoadFinished(Loader loader, Object result)
    {
        Cursor data = (Cursor) result;

        if (loader.getId() == 1) {
            swapCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                // A manual refresh bypasses the five-minute check but still does nothing while a
                // fetch is pending.
                loadFeed(true);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregister the start receiver (if set)
        if (startReceiver != null) {
            unregisterReceiver(startReceiver);
            startReceiver = null;
        }
        unregisterResponseReceiver();
        // Called even without a fetch, so onRefreshStopped fires on every pause.
        hideRefreshProgress();

        // Stopping the service can leave last_update empty, which makes the next onResume fetch
        // again.
        Intent intent = new Intent(this, RssService.class);
        stopService(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        registerStartReceiver();
        // The non-manual load repeats here, so the five-minute check decides whether a new fetch
        // starts.
        loadFeed(false);
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onStart() {
        super.onStart();
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onStop() {
        super.onStop();
    }

    // Start receiver is notified when a feed starts loading. It is used
    // to show the refresh progress for this feed.
    public class RSSStartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("URL");
            // Broadcasts for other URLs, or with no URL, are ignored.
            if ((url != null) && url.equals(feedUrl)) {
                showRefreshProgress();
            }
        }
    }

    // Receiver is notified when loading is complete. It is used to hide the
    // refresh progress and to remove itself from notifications.
    public class RSSResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("URL");
            boolean starting = intent.getBooleanExtra("STARTING", false);

            // A broadcast with the FEED_STARTING action skips the URL check and only shows
            // progress; any other action is filtered by URL and by the STARTING extra.
            if (!intent.getAction().equals("com.mivorio.dev492494.app850761.intent.action.FEED_STARTING")) {
                // Ignore broadcasts for other feeds.
                if ((url == null) || !url.equals(feedUrl)) {
                    return;
                }
                // Only handling done at this point, stop the progress indicator.
                if (!starting) {
                    // On completion the receiver unregisters itself, which lets loadFeed start
                    // again, and stamps last_update with now, which starts a new five-minute
                    // window.
                    hideRefreshProgress();
                    unregisterResponseReceiver();
                    String now = DateFormatter.now();
                    ContentResolver cr = getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put("last_update", now);
                    cr.update(RssProviderContract.Channels.CONTENT_URI, values, "_id=?", new String[]{channelId + ""});
                    return;
                }
            }
            // Reached for a start notice: either STARTING was true or the action was
            // FEED_STARTING.
            showRefreshProgress();
        }
    }
}
