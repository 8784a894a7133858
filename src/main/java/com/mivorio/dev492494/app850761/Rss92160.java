/*
 * Sets up an RSS feed list screen that fills in the RSSActivityBase hooks with fixed settings.
 * Feed URL, title and theme come from resources named for this class, and the hooks also provide
 * grid spans, an EntryListAdapter and RSSClassicContentActivity as the detail screen. onCreate
 * sets the toolbar title and binds a pull on swipe_container to loadFeed(true). The spinner is
 * raised in prepareFeedLoad and lowered in onRefreshStopped. All instances share the static helper
 * fields.
 */
package com.mivorio.dev492494.app850761;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss92160 extends RSSActivityBase {

    //region FIELDS

    private static DefaultItemBindingUtils cachedItemBindingUtils;
    /**
     * A single static checker; isParentReachable asks it with the key material.
     */
    private static ParentReachabilityChecker parentChecker = new ParentReachabilityChecker();

    /**
     * Looked up in onCreate and null if the layout has none, which is why every access is guarded.
     */
    private SwipeRefreshLayout swipeContainer;

    /**
     * Drives both shouldSupportMedia and the adapter's media parameter, so they cannot differ.
     */
    private boolean mediaSupport = true;
    /**
     * Package-private and not final; getLinkAction returns its current value.
     */
    int linkAction = LinkAction.OPEN_LINK_IN_APP;


    //endregion

    //region OVERRIDDEN METHODS

    @Override
    protected final int getLinkAction() { return linkAction; }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss92160_rss_feed_url);
    }

    @Override
    protected final boolean shouldSupportMedia() {
        return mediaSupport;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Three adapter arguments are this activity; mediaSupport and the 16:9 ratio follow.
        return new EntryListAdapter(this, this, this, mediaSupport, "16:9");
    }

    @Override
    protected final String getActivityType() { return "RSS"; }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Rss92160_activity_title);
    }

    @Override
    protected final void onRefreshStopped() {
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
        }
    }

    @Override
    protected final void prepareFeedLoad() {
        if (swipeContainer != null) {
            // Turns the spinner on before a load; onRefreshStopped turns it off, and both do
            // nothing without a container.
            swipeContainer.setRefreshing(true);
        }
    }

    @Override
    protected float getDecorationSize() { return 4F; }

    @Override
    protected int getDecorationType() { return 1; }

    @Override
    protected boolean getHandleCustomWindowColor() { return false; }

    @Override
    public ItemBindingUtils getItemBindingUtils() {
        if (cachedItemBindingUtils == null) {
            // Lazily built once and then, being static, returned to every instance.
            cachedItemBindingUtils = new DefaultItemBindingUtils();
        }
        return cachedItemBindingUtils;
    }

    @Override
    protected int getLayoutColumns() { return 4; }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() { return true; }

    @Override
    protected float getLayoutMaxSpanSize() { return 0F; }

    @Override
    protected int getLayoutMaxSpansLandscape() { return 5; }

    /**
     * Portrait holds at most 4 spans and landscape 5, with at least 4 spans required.
     */
    @Override
    protected int getLayoutMaxSpansPortrait() { return 4; }

    @Override
    protected float getLayoutMinSpanSize() { return 180F; }

    @Override
    protected int getLayoutMinSpans() { return 4; }

    @Override
    protected int getLayoutStyle() { return 0; }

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
        // Up navigation returns to this same class.
        return ActivityIntentFactory.createIntent(this, Rss92160.class);
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected final int getThemeResourceId() { return R.style.ActivityTheme_Rss92160; }

    //endregion

    //region ACTIVITY CALLBACKS

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Rss92160_activity_title);
        //get references to UI elements used
        swipeContainer = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);

        if (swipeContainer != null) {
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // A pull gesture reloads the feed with true passed in.
                    loadFeed(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the list menu items, then returns super's answer on whether the menu is displayed.
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setContentView() {
        // rss_main is the layout given; lacking swipe_container, it would leave refresh by gesture
        // unset.
        setContentView(R.layout.rss_main);
    }

    //endregion

}
