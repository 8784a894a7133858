/*
 * An RSS list screen that fills in the values its base activity requests: feed URL and title from
 * string resources, grid and decoration constants, a theme, the detail screen class and an up
 * intent. After super.onCreate, onCreate finds the swipe container and routes pull-to-refresh to
 * loadFeed(true). The prepareFeedLoad and onRefreshStopped hooks toggle the spinner, and skip the
 * call if no container was found. A static binding helper and a static parent checker are shared
 * across instances.
 */
package com.mivorio.dev492494.app850761;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss92221 extends RSSActivityBase {

    /**
     * Shared by every instance, and built on the first call to getItemBindingUtils.
     */
    private static DefaultItemBindingUtils itemBindingUtils;
    private static MivorioActivity.ParentReachabilityChecker parentChecker = new MivorioActivity.ParentReachabilityChecker();

    /**
     * Null if rss_main has no R.id.swipe_container; the hooks and onCreate test for this.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read by both shouldSupportMedia and createAdapter, which keeps the base class and the
     * adapter consistent.
     */
    private boolean mediaSupport = true;

    int linkAction = ListTypes.DEFAULT;

    @Override
    protected final int getLinkAction() {
        return linkAction;
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss92221_rss_feed_url);
    }

    @Override
    protected final boolean shouldSupportMedia() {
        return mediaSupport;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // This activity fills three argument slots; the media flag and the fixed "16:9" ratio
        // follow.
        return new EntryListAdapter(this, this, this, mediaSupport, "16:9");
    }

    @Override
    protected final String getActivityType() {
        return "RSS";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Rss92221_activity_title);
    }

    @Override
    protected final void onRefreshStopped() {
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected final void prepareFeedLoad() {
        // Skipped when the container is missing, so a feed load on a layout without it does not
        // fail.
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected float getDecorationSize() {
        return 4;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public ItemBindingUtils getItemBindingUtils() {
        // Lazy creation into a static field: one DefaultItemBindingUtils serves all instances
        // after the first call.
        if (itemBindingUtils == null) {
            itemBindingUtils = new DefaultItemBindingUtils();
        }
        return itemBindingUtils;
    }

    /**
     * Constants consumed by the base grid logic. Columns, minimum spans and the portrait maximum
     * are 4; the landscape maximum is 5.
     */
    @Override
    protected int getLayoutColumns() {
        return 4;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

     @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final Class<?> getDetailActivityClass() {
        return RSSClassicContentActivity.class;
    }

    @Override
    protected final Intent getUpIntent() {
        // Builds the up intent back to this same class via ActivityIntentFactory.
        return ActivityIntentFactory.createIntent(Rss92221.this, Rss92221.class);
    }

    @Override
    protected boolean isParentReachable() {
        // Asks the shared checker with the fixed key "material".
        return parentChecker.isReachable(this, "material");
    }

     @Override
    protected final int getThemeResourceId() {
        return R.style.ActivityTheme_Rss92221;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Rss92221_activity_title);

        // Looked up after super.onCreate. A missing view leaves the field null, which turns both
        // spinner hooks into no-ops.
        this.swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public final void onRefresh() {
                    // Refreshes with true; the spinner shown by the gesture is cleared only when
                    // onRefreshStopped runs.
                    loadFeed(true);
                }

            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        // rss_main is the layout that onCreate searches for the swipe container.
        this.setContentView(R.layout.rss_main);
    }

}
