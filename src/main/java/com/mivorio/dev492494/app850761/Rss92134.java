/*
 * Displays one RSS feed by supplying RSSActivityBase with constants: feed URL and title from the
 * Rss92134 string resources, an EntryListAdapter, grid spans, theme, layout and an up intent to
 * this class. onCreate, after super.onCreate, locates the swipe container and sends each pull-down
 * to loadFeed(true). The spinner is shown in prepareFeedLoad and hidden in onRefreshStopped, and
 * every access to that view allows for it being absent.
 */
package com.mivorio.dev492494.app850761;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

// Skins used : material
public class Rss92134 extends RSSActivityBase {

	/**
	 * Both shouldSupportMedia and createAdapter read this value; it is never reassigned here, so
	 * it remains true.
	 */
	private boolean mediaSupport = true;
	private static MivorioActivity.ParentReachabilityChecker parentChecker = new MivorioActivity.ParentReachabilityChecker();
    /**
     * Stays null until onCreate looks it up, and for good if the layout lacks swipe_container, so
     * every use is null-checked.
     */
    private SwipeRefreshLayout swipeRefresh;
    int linkAction = ListTypes.ACTIVITY_STYLE;




	@Override
	protected final int getLinkAction() { return linkAction; }

	@Override
	protected final String getFeedUrl() {
		return getString(R.string.Rss92134_rss_feed_url);
	}

	@Override
	protected final boolean shouldSupportMedia() {
		// The same mediaSupport flag also goes to the adapter in createAdapter, so changing it
		// changes media support and the adapter together.
		return mediaSupport;
	}

	@Override
	protected RecyclerView.Adapter createAdapter() {
		// The first three constructor arguments are all this activity; the media flag and a "16:9"
		// ratio string complete the call.
		return new EntryListAdapter(this, this,
				this, mediaSupport, "16:9");
	}

	@Override
	protected final String getActivityType() {
		return "RSS";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Rss92134_activity_title);
	}

    @Override
    protected final void onRefreshStopped() {
        // Guards against calls that come before onCreate has set the view, or when the layout does
        // not include it.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected final void prepareFeedLoad() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
    }

	@Override
	protected float getDecorationSize() { return 4; }

	@Override
	protected int getDecorationType() { return 1; }

	/**
	 * One instance is shared by all instances of this class; it is built the first time
	 * getItemBindingUtils is called.
	 */
	private static DefaultItemBindingUtils itemBindingUtils = null;
	@Override
	public ItemBindingUtils getItemBindingUtils() {
		if (itemBindingUtils == null)
			itemBindingUtils = new DefaultItemBindingUtils();
		return itemBindingUtils;
	}

	/**
	 * The layout getters below only return constants: 4 columns, a minimum of 4 spans, up to 4
	 * spans in portrait and 5 in landscape, and a minimum span size of 180.
	 */
	@Override
	protected int getLayoutColumns() { return 4; }

	@Override
	protected boolean getLayoutMatchNaturalSpanSize() { return true; }

	@Override
	protected float getLayoutMaxSpanSize() { return 0; }

	@Override
	protected int getLayoutMaxSpansLandscape() { return 5; }

	@Override
	protected int getLayoutMaxSpansPortrait() { return 4; }

	@Override
	protected float getLayoutMinSpanSize() { return 180; }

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
		return ActivityIntentFactory.createIntent(this, Rss92134.class);
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected final int getThemeResourceId() { return R.style.ActivityTheme_Rss92134; }

	@Override
	protected void setContentView() { setContentView(R.layout.rss_main); }
	
	@Override
	protected boolean getHandleCustomWindowColor() { return false; }
	
	@Override
	protected void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);
	}	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Rss92134_activity_title);


        // SwipeRefreshLayout
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // If the layout has no swipe_container, pull-to-refresh is simply not available.
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // A pull-down always calls loadFeed with true; the spinner it shows is turned
                    // off only in onRefreshStopped.
                    loadFeed(true);
                }
            });
        }

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
		// Because inflation happens before super, the base class sees a menu that already holds
		// these items, and its return value controls whether the menu is shown.
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onResume() { super.onResume(); }
	
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
	}

}
