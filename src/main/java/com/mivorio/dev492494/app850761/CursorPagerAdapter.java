/*
 * Feeds a fragment pager from a cursor: swapCursor replaces the rows and makes the pager ask
 * getCount again, and each page is built from the row at its position.
 */
package com.mivorio.dev492494.app850761;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * One page per cursor row; createFragment builds the page from the cursor moved to its row.
 */
public abstract class CursorPagerAdapter extends FragmentStatePagerAdapter {
    private Cursor cursor;

    public CursorPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    public abstract Fragment createFragment(Cursor cursor);

    public void swapCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public Fragment getItem(int position) {
        // The cursor must sit on the page's row before createFragment reads it; with no cursor
        // getCount is 0, so no page is asked for.
        cursor.moveToPosition(position);
        return createFragment(cursor);
    }
}
