/*
 * Builds the grid after MivorioActivity.onCreate has set the content view: it takes the column
 * count from the orientation, turns the dp spacing into pixels, then makes the adapter, gives it
 * the screen's binding utils and attaches it. swapCursor hands new rows to that adapter, so it may
 * only be called after onCreate.
 */
package com.mivorio.dev492494.app850761;

import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

/**
 * A screen that shows its adapter's items in the grid of rss_main. The number of columns is the
 * maximum for the orientation, and getDecorationSize (dp) spaces the items.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    /**
     * Set in onCreate; createAdapter must return a BaseCursorAdapter, as the cast there requires.
     */
    private BaseCursorAdapter adapter;

    protected abstract RecyclerView.Adapter createAdapter();

    public abstract ItemBindingUtils getItemBindingUtils();

    protected abstract float getDecorationSize();

    protected abstract int getDecorationType();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract int getLayoutColumns();

    protected abstract boolean getLayoutMatchNaturalSpanSize();

    protected abstract int getLayoutStyle();

    protected abstract int getLayoutMinSpans();

    protected abstract float getLayoutMinSpanSize();

    protected abstract int getLayoutMaxSpansLandscape();

    protected abstract int getLayoutMaxSpansPortrait();

    protected abstract float getLayoutMaxSpanSize();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate calls setContentView, so findViewById below finds the list only after it.
        super.onCreate(savedInstanceState);
        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // For example, landscape with a landscape maximum of 3 gives 3 columns, whatever the
        // portrait value.
        list.setNumColumns(landscape ? getLayoutMaxSpansLandscape() : getLayoutMaxSpansPortrait());
        // applyDimension scales dp by the display density: 8 dp at density 2.0 gives 16 px, and
        // the int cast drops any fraction.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getDecorationSize(),
                getResources().getDisplayMetrics());
        list.setHorizontalSpacing(spacing);
        list.setVerticalSpacing(spacing);
        adapter = (BaseCursorAdapter) createAdapter();
        // Set before setAdapter so even the first bind has binding utils to pass to each item.
        adapter.itemBindingUtils = getItemBindingUtils();
        list.setAdapter(adapter);
    }

    protected void swapCursor(Cursor cursor) {
        adapter.swapCursor(cursor);
    }
}
