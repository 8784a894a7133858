/*
 * Configures one RSS list screen by overriding the hooks of RSSActivityBase with fixed values:
 * grid span limits, item decoration, the feed URL and title from string resources, the theme, and
 * the detail activity for entries. onCreate connects the swipe_container pull gesture to
 * loadFeed(true). The overrides prepareFeedLoad and onRefreshStopped turn that widget's spinner on
 * and off. Two static fields, the parent reachability checker and the lazily built item binding
 * helper, are shared by every instance of this class.
 */
package com.mivorio.dev492494.app850761;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss92138 extends RSSActivityBase {

    private static MivorioActivity.ParentReachabilityChecker parentChecker = new MivorioActivity.ParentReachabilityChecker();

    /**
     * Static, so one helper is built on first use and then reused by every instance of this
     * activity class; it stays null until getItemBindingUtils runs.
     */
    private static DefaultItemBindingUtils itemBindingUtils;
    
    /**
     * Null when the inflated layout has no swipe_container view; every use below checks for that
     * first.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    
    private boolean mediaSupport = true;

    /**
     * Package-private and not final, so code in this package can change what getLinkAction
     * reports; OPEN_LINK_IN_APP is only the starting value.
     */
    int linkAction = RSSActivityBase.LinkAction.OPEN_LINK_IN_APP;

    /**
     * Portrait and minimum span counts are both 4, so in portrait the grid has a single allowed
     * span count, while landscape allows from 4 up to 5.
     */
    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0.0f;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180.0f;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected int getLayoutColumns() {
        return 4;
    }

    @Override
    protected float getDecorationSize() {
        return 4.0f;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

    @Override
    protected final int getLinkAction() {
        return linkAction;
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss92138_rss_feed_url);
    }

    @Override
    protected final boolean shouldSupportMedia() {
        return mediaSupport;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter gets this activity in all three roles, the mediaSupport flag and a 16:9 aspect
        // ratio string.
        return new EntryListAdapter(this, this, this, mediaSupport, "16:9");
    }

    /**
     * Creates the shared helper on the first call and returns that same object on every later
     * call, from any instance.
     */
    @Override
    public ItemBindingUtils getItemBindingUtils() {
        if (itemBindingUtils == null) {
            itemBindingUtils = new DefaultItemBindingUtils();
        }
        
        return itemBindingUtils;
    }

    @Override
    protected final String getActivityType() {
        return "RSS";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Rss92138_activity_title);
    }

    /**
     * Clears the spinner; when the layout lacked swipe_container this does nothing.
     */
    @Override
    protected final void onRefreshStopped() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows the spinner at the start of a load; onRefreshStopped is the call that clears it again.
     */
    @Override
    protected final void prepareFeedLoad() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final Class<?> getDetailActivityClass() {
        return RSSClassicContentActivity.class;
    }

    /**
     * The up intent targets this same class, built through ActivityIntentFactory with this
     * activity as context.
     */
    @Override
    protected final Intent getUpIntent() {
        return ActivityIntentFactory.createIntent(this, Rss92138.class);
    }

    /**
     * The answer comes from the shared static checker, given this activity and the key "material".
     */
    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected final int getThemeResourceId() {
        return R.style.ActivityTheme_Rss92138;
    }

    /**
     * super.onCreate runs first; findViewById finds swipe_container only once a content view
     * exists, and the setContentView override below inflates rss_main.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Rss92138_activity_title);
        
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // Each pull gesture passes true; what that flag selects is decided inside
                    // loadFeed.
                    loadFeed(true);
                }
            });
        }
    }

    /**
     * This override and the next two only delegate, so this class adds nothing of its own to the
     * saved Bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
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
        setContentView(R.layout.rss_main);
    }

    /**
     * The menu is inflated before calling super, and super's return value decides whether Android
     * shows the menu at all.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        
        return super.onCreateOptionsMenu(menu);
    }
}
