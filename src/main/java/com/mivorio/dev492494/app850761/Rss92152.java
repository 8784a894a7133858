/*
 * Configures a feed list screen on top of RSSActivityBase. Its overrides give the base class a
 * title and feed URL read from string resources, a theme, fixed grid and decoration numbers, an
 * EntryListAdapter and the detail activity class. Its only view state is swipeRefreshLayout,
 * looked up in onCreate: a pull calls loadFeed(true), prepareFeedLoad shows the spinner and
 * onRefreshStopped hides it. Until onCreate finds swipe_container that field is null, so both
 * spinner hooks check it first.
 */
package com.mivorio.dev492494.app850761;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss92152 extends RSSActivityBase {

    // mediaSupport defines if this type of data supports content
    @Override protected final boolean shouldSupportMedia() { return mediaSupport; }
    /**
     * Package-private and not final, so code in the same package can change what getLinkAction
     * returns after construction.
     */
    int linkAction = ListTypes.CONTENT_LINK;
    @Override protected final int getLinkAction() { return linkAction; }

    /**
     * Field initializers run during construction, before any lifecycle method, so
     * shouldSupportMedia and createAdapter both see true.
     */
    private boolean mediaSupport = true;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override protected final String getActivityTitle() { return getString(R.string.Rss92152_activity_title); }
    @Override protected final String getActivityType() { return "RSS"; }
    @Override protected final String getFeedUrl() { return getString(R.string.Rss92152_rss_feed_url); }

    @Override protected final Class<?> getDetailActivityClass() {
       return RSSClassicContentActivity.class;
    }

    @Override protected RecyclerView.Adapter createAdapter() {
        // Passes the same mediaSupport that shouldSupportMedia reports, so the list and media
        // support agree; "16:9" goes to the adapter unchanged.
        return new EntryListAdapter(this, this, this, mediaSupport, "16:9");
    }

    private static MivorioActivity.ParentReachabilityChecker parentChecker = new MivorioActivity.ParentReachabilityChecker();

    @Override protected final int getThemeResourceId() { return R.style.ActivityTheme_Rss92152; }

    @Override protected final Intent getUpIntent() { return ActivityIntentFactory.createIntent(this, Rss92152.class); }

    @Override protected boolean isParentReachable() { return parentChecker.isReachable(this, "material"); }

    @Override protected boolean getHandleCustomWindowColor() { return false; }

    /**
     * Fixed numbers read by the base class; portrait max spans, columns and min spans all equal 4,
     * while landscape allows up to 5.
     */
    @Override protected int getLayoutStyle() { return 0; }
    @Override protected int getLayoutColumns() { return 4; }
    @Override protected int getLayoutMaxSpansPortrait() { return 4; }
    @Override protected int getLayoutMaxSpansLandscape() { return 5; }
    @Override protected float getLayoutMinSpanSize() { return 180; }
    @Override protected float getLayoutMaxSpanSize() { return 0; }
    @Override protected int getLayoutMinSpans() { return 4; }
    @Override protected boolean getLayoutMatchNaturalSpanSize() { return true; }
    @Override public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    @Override protected int getDecorationType() { return 1; }
    @Override protected float getDecorationSize() { return 4; }
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Rss92152_activity_title);
        // findViewById finds swipe_container only once a content view holding it is set; otherwise
        // it returns null and no pull gesture is wired.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

        if ( swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
            {
                @Override public final void onRefresh()
                {
                    // The listener never clears the spinner itself; that is left to
                    // onRefreshStopped.
                    loadFeed(true);
                }
            });
        }
    }

    @Override protected final void onRefreshStopped()
    {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows the spinner; only onRefreshStopped clears it again, so the two act as a pair.
     */
    @Override protected final void prepareFeedLoad()
    {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Static and created on the first call, then reused by every later call from any instance of
     * this class.
     */
    private static DefaultItemBindingUtils itemBinder;
    @Override public ItemBindingUtils getItemBindingUtils() {
        if (itemBinder == null) {
            itemBinder = new DefaultItemBindingUtils();
        }
        return itemBinder;
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        // Menu items go in before super runs, and super's return value decides whether Android
        // shows the menu.
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override protected void setContentView() { setContentView(R.layout.rss_main); }
}
