/*
 * Base for a detail screen that pages through one channel's entries, one page per row. onCreate
 * reads the extras set by the list's onEntryClick, lets the subclass build the pager and its
 * adapter, and then starts loader 1. onLoadFinished swaps in the cursor and jumps to the
 * remembered page. The options menu adds a share item, and Home opens the passed up intent when
 * there is one.
 */
package com.mivorio.dev492494.app850761;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Objects;

public abstract class RSSContentActivity extends MivorioActivity implements LoaderManager.LoaderCallbacks, ViewPager.OnPageChangeListener {

    // Specific details of this invocation
    String activityTitle;
    @SuppressWarnings("UnusedDeclaration")
    int unusedIndex;
    /**
     * Both are created in onCreate through the subclass hooks; getMenuResId and the share action
     * read the current page through them.
     */
    protected ViewPager pager;
    protected CursorPagerAdapter pagerAdapter;
    private long channelId;
    /**
     * Page to show after each cursor load; it starts from the POSITION extra and then follows
     * onPageSelected.
     */
    private int startPosition;
    boolean openLinkInApp;
    private boolean onlyShowItemsInFeed;
    private boolean suppressAdMob;
    private boolean suppressAds;
    private Intent upIntent;

    protected abstract CursorPagerAdapter createPagerAdapter();

    protected abstract ViewPager createViewPager();

    protected abstract int getMenuResId();

    @Override
    protected String getActivityTitleForAnalytics() {
        return activityTitle;
    }

    /**
     * Falls back from content to description to summary when a value is null or empty; only a null
     * summary becomes an empty string, and an empty summary is returned as it is.
     */
    protected static String getBestContent(Cursor cursor){
        // Get the best content available.
        String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        if ((content == null) || content.equals("")) {
            content = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        }

        if ((content == null) || content.equals("")) {
            content = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
            if (content == null) {
                content = "";
            }
        }
        return content;
    }

    public RSSContentActivity() {
        activityTitle = "";
        openLinkInApp = false;
        unusedIndex = -1;
        channelId = 0;
        startPosition = -1;
        onlyShowItemsInFeed = false;
    }

    @SuppressWarnings("CallToSuperBoundary")
    @Override
    public final void onPageSelected(int position) {
        // A reloaded cursor returns to the page last shown.
        startPosition = position;
    }

    @SuppressWarnings("CallToSuperBoundary")
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @SuppressWarnings("CallToSuperBoundary")
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @SuppressWarnings({"CallToSuperBoundary", "CallToSuperMethodWhichMustBeOverridden"})
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) //NOPMD
    {
        super.onCreate(savedInstanceState);

        // Retrieve parameter from intent
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, startPosition stays -1 and channelId stays 0.
            startPosition = extras.getInt("POSITION", 0);
            // A missing channel id reads as -1.
            channelId = extras.getLong("CHANNELID", -1);
            activityTitle = extras.getString("FEED_LIST_ACTIVITY_TITLE");
            openLinkInApp = extras.getBoolean("OPEN_LINK_IN_APP", false);
            suppressAdMob = extras.getBoolean("SUPPRESS_ADMOB", false);
            suppressAds = extras.getBoolean("SUPPRESS_ADS", false);
            upIntent = extras.getParcelable("UP_INTENT");
            onlyShowItemsInFeed = extras.getBoolean("ONLY_SHOW_ITEMS_IN_FEED", false);
        }
        // A missing title extra gives null here, so it is set to empty before the toolbar uses it.
        if (activityTitle == null) {
            activityTitle = "";
        }
        setToolbarTitle(activityTitle);

        // The pager and adapter must exist before the loader starts, since onLoadFinished hands
        // them the cursor.
        pager = createViewPager();
        // Keeps two pages on each side of the current one alive.
        pager.setOffscreenPageLimit(2);
        pagerAdapter = createPagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        getSupportLoaderManager().initLoader(1, null, this);

        // Load the ads
        if (!suppressAds) {
            AdLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT, suppressAdMob);
        }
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
        String channelIdString = Long.toString(channelId);
        String[] selectionArgs = {channelIdString};
        String selection = "channel_id = ?";
        // With this flag, only entries whose last_update is at least the date stored for this
        // channel in the RssRefreshDates preferences are loaded; with no stored date, all of the
        // channel's entries load.
        if (onlyShowItemsInFeed) {
            SharedPreferences prefs = getSharedPreferences("com.mivorio.dev492494.app850761.RssRefreshDates", MODE_PRIVATE);
            String dateStr = null;
            if (prefs != null) {
                dateStr = prefs.getString(channelIdString, null);
            }
            if (dateStr != null) {
                selectionArgs = new String[]{ channelIdString, dateStr };
                selection += " AND last_update >= ?";
            }
        }
        return new CursorLoader(this, RssProviderContract.Entries.CONTENT_URI, projection, selection, selectionArgs);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(getMenuResId(), menu);
        // Share is added in code after the subclass menu is inflated, and is always shown as an
        // action.
        MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        if (!suppressAds) {
            AdLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT, suppressAdMob);
        }
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoadFinished(Loader loader, Object result) {
        Cursor data = (Cursor) result;
        if (loader.getId() == 1) {
            if (pagerAdapter != null)
                pagerAdapter.swapCursor(data);
            // Jumps without animation to the remembered page after each load, so a reload keeps
            // the user's place.
            if (pager != null)
                pager.setCurrentItem(startPosition, false);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        pagerAdapter.swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Without an up intent, Home continues into the share case and shares the current
                // entry.
                if (upIntent != null) {
                    ActivityLauncher.launch(this, upIntent);
                    return true;
                }
                // Fall through if there is not up intent
            case R.id.share:
                Intent intent = null;
                int position = pager.getCurrentItem();
                Cursor cursor = pagerAdapter.getCursor();
                // An empty cursor or a negative position leaves the intent null, and true is still
                // returned.
                if ((position >= 0) && (cursor != null) && (cursor.getCount() > 0)) {
                    cursor.moveToPosition(position);
                    String title = Objects.toString(cursor.getString(cursor.getColumnIndexOrThrow("title")), "");

                    String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));

                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    if (!title.equals("")) {
                        title += ": ";
                    }
                    title += link;
                    intent.putExtra(Intent.EXTRA_TEXT, title);
                }
                if (intent != null) {
                    // Sent directly, without the chooser that the list screen's long press uses.
                    startActivity(intent);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onResume() {
        super.onResume();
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
}
