package com.mivorio.dev492494.app850761;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Shows one item per cursor row. Each bind builds the row's item with createItem and binds it
 * through the screen's ItemBindingUtils. With diffEnabled, a swap to a cursor whose rows are all
 * the same redraws nothing.
 */
public abstract class BaseCursorAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * How items are shown; style picks the look of an item.
     */
    public static final class DisplayOptions {
        public int style;
    }

    protected final ItemLayout itemLayout;
    protected final String defaultImage;
    protected final ThemeColors colorScheme = new ThemeColors();
    protected final DisplayOptions displayOptions = new DisplayOptions();
    protected boolean diffEnabled;
    ItemBindingUtils itemBindingUtils;
    private Cursor cursor;

    protected BaseCursorAdapter(ItemLayout itemLayout, String defaultImage) {
        this.itemLayout = itemLayout;
        this.defaultImage = defaultImage;
    }

    public abstract ItemViewHolder createItem(Context context, Cursor cursor, int position);

    /**
     * oldPos and newPos are the _id columns of the two cursors.
     */
    protected abstract DiffUtil.DiffResult computeDiff(Cursor oldCursor, Cursor newCursor, int oldPos, int newPos);

    /**
     * The cursor moved to position, or null when there is no such row.
     */
    public Cursor getCursorAt(int position) {
        if ((cursor != null) && cursor.moveToPosition(position)) {
            return cursor;
        }
        return null;
    }

    public void swapCursor(Cursor newCursor) {
        Cursor oldCursor = cursor;
        cursor = newCursor;
        if (diffEnabled && (oldCursor != null) && !oldCursor.isClosed() && (newCursor != null)) {
            computeDiff(oldCursor, newCursor, oldCursor.getColumnIndexOrThrow("_id"),
                    newCursor.getColumnIndexOrThrow("_id")).dispatchUpdatesTo(this);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout.layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemViewHolder item = createItem(holder.itemView.getContext(), getCursorAt(position), position);
        if (item != null) {
            item.bind(holder, itemBindingUtils);
        }
    }
}
