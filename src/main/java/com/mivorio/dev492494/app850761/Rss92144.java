/*
 * Configures one RSS feed list screen on top of RSSActivityBase by answering its hook methods with
 * fixed values. The feed address and title come from string resources, the link action is
 * LinkAction.OPEN_LINK_IN_APP, and the grid's span limits and decoration are hard-coded numbers.
 * onCreate wires a SwipeRefreshLayout so that a pull calls loadFeed(true), and prepareFeedLoad and
 * onRefreshStopped switch its spinner on and off. The item binding helper and the
 * parent-reachability checker are static, so every instance of this class shares one of each.
 */
package com.mivorio.dev492494.app850761;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

public class Rss92144 extends RSSActivityBase {

    /**
     * Created lazily by getItemBindingUtils and then shared by every instance of this class, since
     * the field is static.
     */
    private static DefaultItemBindingUtils bindingUtils;
    /**
     * One checker serves all instances; isParentReachable hands it this activity and the
     * "material" key.
     */
    private static MivorioActivity.ParentReachabilityChecker parentChecker = new MivorioActivity.ParentReachabilityChecker();
    /**
     * Read both by shouldSupportMedia and by createAdapter, so the base class and the adapter see
     * the same media setting.
     */
    private boolean mediaSupport = true;
    /**
     * Package-private and not final, so code in this package can change it; getLinkAction returns
     * whatever it holds at the time of the call.
     */
    int linkAction = LinkAction.OPEN_LINK_IN_APP;
    /**
     * Null until onCreate assigns it, and stays null if the layout has no swipe_container view;
     * both refresh hooks check for that.
     */
    private SwipeRefreshLayout swipeContainer;

    @Override
    protected final int getLinkAction() {
        return linkAction;
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss92144_rss_feed_url);
    }

    @Override
    protected final boolean shouldSupportMedia() {
        return mediaSupport;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The activity is passed three times as the adapter's collaborators, together with the
        // media flag and the ratio string "16:9".
        return new EntryListAdapter(this, this, this, mediaSupport, "16:9");
    }

    @Override
    protected final String getActivityType() {
        return "RSS";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Rss92144_activity_title);
    }

    @Override
    protected final void onRefreshStopped() {
        // With no swipeContainer this hook does nothing, so a call before onCreate or without the
        // view cannot throw.
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
        }
    }

    @Override
    protected final void prepareFeedLoad() {
        // Same guard as onRefreshStopped; here the spinner is switched on as a load is prepared.
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(true);
        }
    }

    @Override
    protected float getDecorationSize() {
        return 4.0F;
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
        // Only the first call creates the helper; later calls from any instance of this class get
        // that same object back.
        if (bindingUtils == null) {
            bindingUtils = new DefaultItemBindingUtils();
        }
        return bindingUtils;
    }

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
        // Equals the portrait maximum of 4, while the landscape maximum allows 5.
        return 4;
    }

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Unlike the feed URL and title, this array resource is not named after this class.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final Class<?> getDetailActivityClass() {
        return RSSClassicContentActivity.class;
    }

    @Override
    protected final Intent getUpIntent() {
        // The up intent targets this same class rather than a different screen.
        return ActivityIntentFactory.createIntent(this, Rss92144.class);
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected final int getThemeResourceId() {
        return R.style.ActivityTheme_Rss92144;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first; the findViewById below relies on the rss_main content view
        // already being set by then.
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Rss92144_activity_title);

        // If the layout lacks swipe_container, the lookup yields null and no refresh listener is
        // attached.
        swipeContainer = ((SwipeRefreshLayout) findViewById(R.id.swipe_container));
        if (swipeContainer != null) {
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // A pull starts a reload through the base class with true; onRefreshStopped is
                    // the hook that later clears the spinner.
                    loadFeed(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Items are inflated before super runs, so the base class sees them and its return value
        // decides whether the menu is shown.
        inflater.inflate(R.menu.rss_list_options_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * This and the next two lifecycle overrides only delegate; the class saves no state of its
     * own, and swipeContainer is looked up again in onCreate.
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setContentView() {
        // Supplies rss_main as the content view; onCreate then searches it for swipe_container.
        this.setContentView(R.layout.rss_main);
    }

}
