/*
 * Lets DiffUtil compare the rows of an old and a new cursor, so an adapter can dispatch only what
 * changed. Every comparison moves both cursors, so afterwards they sit on the last rows compared,
 * and anything reading them must move them again first.
 */
package com.mivorio.dev492494.app850761;

import android.database.Cursor;
import android.support.v7.util.DiffUtil;

/**
 * Compares the rows of two cursors: the same item when the _id columns (oldIdColumn, newIdColumn)
 * match, the same contents when every column's text matches.
 */
public class CursorDiffCallback extends DiffUtil.Callback {
    private final Cursor oldCursor;
    private final Cursor newCursor;
    private final int oldIdColumn;
    private final int newIdColumn;

    public CursorDiffCallback(Cursor oldCursor, Cursor newCursor, int oldIdColumn, int newIdColumn) {
        this.oldCursor = oldCursor;
        this.newCursor = newCursor;
        this.oldIdColumn = oldIdColumn;
        this.newIdColumn = newIdColumn;
    }

    @Override
    public int getOldListSize() {
        return oldCursor.getCount();
    }

    @Override
    public int getNewListSize() {
        return newCursor.getCount();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The results of the moves are ignored; DiffUtil only asks for positions below the sizes
        // returned above.
        oldCursor.moveToPosition(oldItemPosition);
        newCursor.moveToPosition(newItemPosition);
        return oldCursor.getLong(oldIdColumn) == newCursor.getLong(newIdColumn);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        oldCursor.moveToPosition(oldItemPosition);
        newCursor.moveToPosition(newItemPosition);
        // Rows with different column counts can't be matched column for column, so they count as
        // changed at once.
        if (oldCursor.getColumnCount() != newCursor.getColumnCount()) {
            return false;
        }
        for (int i = 0; i < oldCursor.getColumnCount(); i++) {
            String oldText = oldCursor.getString(i);
            // Two nulls are equal, while null against text differs: old "a" and new null make
            // equals(null) false, so the rows differ.
            if ((oldText == null) ? (newCursor.getString(i) != null) : !oldText.equals(newCursor.getString(i))) {
                return false;
            }
        }
        return true;
    }
}
