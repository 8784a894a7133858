/*
 * Sets up one RSS feed screen on top of RSSActivityBase. The overrides give the base class this
 * screen's feed URL and title (both from string resources), its theme, layout, detail screen, grid
 * sizing and list adapter. onCreate runs after super.onCreate and connects an optional
 * pull-to-refresh view, so a swipe calls loadFeed(true). prepareFeedLoad and onRefreshStopped turn
 * that view's spinner on and off. One mediaSupport field feeds both shouldSupportMedia and
 * createAdapter, so the two always agree. The reachability checker and the item binding helper are
 * static, so every instance of this class shares them.
 */
package com.mivorio.dev492494.app850761;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss92093 extends RSSActivityBase {
	// region Fields
	private static MivorioActivity.ParentReachabilityChecker parentChecker = new MivorioActivity.ParentReachabilityChecker();
	/**
	 * Created lazily in getItemBindingUtils; because it is static, one helper is shared by all
	 * instances of Rss92093 and outlives activity recreation.
	 */
	private static DefaultItemBindingUtils itemBindingUtils;
	/**
	 * Null when the current layout has no swipe_container view; each use below checks for that.
	 */
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Sole source for both shouldSupportMedia and the adapter's media argument, so changing it
	 * here changes both.
	 */
	private boolean mediaSupport = true;
	/**
	 * Package-private and not final, so other code in this package can change what getLinkAction
	 * returns.
	 */
	int linkAction = RSSActivityBase.ListTypes.DEFAULT;
	// endregion

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Rss92093_activity_title);

		// If the content view set by now lacks swipe_container, findViewById returns null and
		// pull-to-refresh is simply left off instead of failing.
		this.swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
		if (this.swipeRefreshLayout != null)
			this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public final void onRefresh() {
					// Qualified with Rss92093.this because a plain this inside the anonymous
					// listener would refer to the listener.
					Rss92093.this.loadFeed(true);
				}
			});
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// The shared list menu is inflated before calling super, so the base class sees these
		// items and its return value decides whether the menu is shown.
		this.getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * These three overrides only delegate; this class keeps no state of its own across recreation,
	 * and onCreate looks swipeRefreshLayout up again each time.
	 */
	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void setContentView() {
		// For pull-to-refresh to work, rss_main has to contain swipe_container.
		this.setContentView(R.layout.rss_main);
	}

	@Override
	protected final int getThemeResourceId() {
		return R.style.ActivityTheme_Rss92093;
	}

	@Override
	protected final Class<?> getDetailActivityClass() {
		return RSSClassicContentActivity.class;
	}

	@Override
	protected final int getLinkAction() {
		return this.linkAction;
	}

	@Override
	protected final String getFeedUrl() {
		return this.getString(R.string.Rss92093_rss_feed_url);
	}

	@Override
	protected final String getActivityType() {
		return "RSS";
	}

	@Override
	protected final String getActivityTitle() {
		return this.getString(R.string.Rss92093_activity_title);
	}

	@Override
	protected final void onRefreshStopped() {
		// Same null guard as onCreate: with no refresh view this does nothing.
		if (this.swipeRefreshLayout != null)
			this.swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	protected final void prepareFeedLoad() {
		// Shows the spinner unconditionally, whether or not the load began with a swipe.
		if (this.swipeRefreshLayout != null)
			this.swipeRefreshLayout.setRefreshing(true);
	}

	@Override
	protected final Intent getUpIntent() {
		// Up navigation builds an intent for this same class.
		return ActivityIntentFactory.createIntent(this, Rss92093.class);
	}

	@Override
	protected final boolean shouldSupportMedia() {
		return this.mediaSupport;
	}

	@Override
	protected boolean isParentReachable() {
		// Uses the static checker shared by all instances, with the fixed key "material".
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected float getDecorationSize() {
		return 4;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected int getDecorationType() {
		return 1;
	}

	@Override
	public ItemBindingUtils getItemBindingUtils() {
		// Check-then-create on a static field: the first caller builds the helper and every later
		// call reuses it.
		if (itemBindingUtils == null) {
			itemBindingUtils = new DefaultItemBindingUtils();
		}
		return itemBindingUtils;
	}

	@Override
	public String[] getParentClassNamesArray() {
		// Read from resources on each call rather than cached.
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * Grid settings are fixed: 4 columns, at least 4 spans, at most 4 in portrait and 5 in
	 * landscape, minimum span size 180, maximum span size 0.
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
	protected int getLayoutStyle() {
		return 0;
	}

	@Override
	protected int getLayoutMinSpans() {
		return 4;
	}

	@Override
	protected float getLayoutMinSpanSize() {
		return 180;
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
	protected float getLayoutMaxSpanSize() {
		return 0;
	}

	/**
	 * A new adapter is built on each call, and the activity passes itself for the first three
	 * arguments.
	 */
	@Override
	protected RecyclerView.Adapter createAdapter() {
		// The same mediaSupport flag that drives shouldSupportMedia is passed here, along with a
		// fixed "16:9" ratio string.
		return new EntryListAdapter(this, this, this, this.mediaSupport, "16:9");
	}
}
