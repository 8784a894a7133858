/*
 * Turns each row of an entries cursor into a list item. createItem reads the title, summary, date
 * and image link columns, tidies them, and feeds them to an EntryItem builder along with layout,
 * style and accent colour. Clicks and long clicks on a built item come back to this adapter, which
 * finds the row at the holder's adapter position and passes cursor and position to the listener
 * given at construction. Diffing between an old and a new cursor goes through a CursorDiffCallback
 * run by DiffUtil.
 */
package com.mivorio.dev492494.app850761;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.util.DiffUtil;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.StringSignature;

import java.util.Date;

public final class EntryListAdapter extends BaseCursorAdapter implements ItemLongClickListener, ItemClickListener {
    public interface ClickListener {
        void onEntryClick(Cursor cursor, int position);
    }

    public interface LongClickListener {
        void onEntryLongClick(Cursor cursor, int position);
    }

    /**
     * When false, createItem reads neither image column, so the thumbnail and image links both
     * stay null.
     */
    protected boolean showThumbnail;
    /**
     * When true, a non-empty media_link value also serves as the thumbnail; otherwise the thumb
     * column is read.
     */
    protected boolean useMediaLink;
    protected boolean compact;

    /**
     * Theme colorPrimary resolved in the constructor; used only when ThemeColors.primary is 0.
     */
    private int accentColor;
    private ClickListener clickListener;
    private LongClickListener longClickListener;

    /**
     * One transparent drawable, shared by every adapter instance and returned for every inline
     * image source.
     */
    protected static ColorDrawable placeholder = new ColorDrawable(Color.TRANSPARENT);

    // Replaces inline images in titles with an empty drawable
    static Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            return placeholder;
        }
    };

    /**
     * A null or empty date falls back to the empty signature; any other date string is passed to
     * the signature unchanged.
     */
    private static Key createSignature(String pubDate) {
        if (pubDate != null && !pubDate.equals("")) {
            return new StringSignature(pubDate);
        }
        return EmptySignature.obtain();
    }

    /**
     * Drawable resource id given to the builder as the fallback icon for both the thumbnail and
     * the image.
     */
    private int defaultIcon;

    public EntryListAdapter(Context context, ClickListener clickListener, LongClickListener longClickListener,
                            boolean showThumbnail, String defaultImage) {
        super(new ItemLayout(R.layout.list_square_title_desc_date_01), defaultImage);
        diffEnabled = true;
        colorScheme.setPrimaryColor(ThemeColors.primary);

        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.showThumbnail = showThumbnail;

        compact = false;

        accentColor = ThemeUtils.getThemeColor(context, R.attr.colorPrimary);

        this.defaultIcon = R.drawable.ic_rss_feed_black_48dp;
    }

    @Override
    protected DiffUtil.DiffResult computeDiff(Cursor oldCursor, Cursor newCursor, int oldPos, int newPos) {
        // Passing false to calculateDiff skips move detection, so a row that changes position
        // shows up as a removal plus an insertion.
        CursorDiffCallback callback = new CursorDiffCallback(oldCursor, newCursor, oldPos, newPos);
        return DiffUtil.calculateDiff(callback, false);
    }

    @Override
    public ItemViewHolder createItem(Context context, Cursor cursor, int position) {
        // A null cursor yields no item rather than an exception.
        if (cursor == null) {
            return null;
        }

        String thumbLink = null;
        String mediaLink = null;

        // Example: with useMediaLink true and media_link "a.jpg", the thumbnail is "a.jpg"; if
        // media_link is null or empty, the thumb column is used instead. mediaLink is still passed
        // on as the full image in both cases.
        if (showThumbnail) {
            mediaLink = cursor.getString(cursor.getColumnIndexOrThrow("media_link"));
            if (!useMediaLink || mediaLink == null || mediaLink.equals("")) {
                thumbLink = cursor.getString(cursor.getColumnIndexOrThrow("thumb"));
            } else {
                thumbLink = mediaLink;
            }
        }

        int iconUrl = defaultIcon;
        int iconThumbUrl = defaultIcon;

        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        // Title HTML is turned into styled text; any image inside it resolves to the transparent
        // placeholder.
        Spanned titleText = Html.fromHtml(title, imageGetter, null);

        String description = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
        // A summary equal to the title, or an empty one, becomes null; "  News today" becomes
        // "News today".
        if (description != null) {
            if (description.equals(title) || description.equals("")) {
                description = null;
            } else {
                // Remove any leading white space as will display as a space otherwise
                description = description.replaceAll("^\\s+", "");
            }
        }

        String pubDate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
        Date pubDateDate = null;
        // Only a non-empty date string is parsed; null or "" leaves the date null. The raw string
        // also keys both image signatures, so the thumbnail and image of one entry share the same
        // signature.
        if (pubDate != null && !pubDate.equals("")) {
            pubDateDate = DateFormatter.parse(pubDate);
        }

        final EntryItem.Builder builder = new EntryItem.Builder()
                .setTitle(titleText)
                .setDescription(description)
                .setDate(pubDateDate)
                .setThumbnail(thumbLink, createSignature(pubDate), iconThumbUrl)
                .setImage(mediaLink, createSignature(pubDate), iconUrl)
                .setLayout(itemLayout)
                .setDefaultImage(defaultImage)
                .setStyle(displayOptions.style)
                .setContext(context)
                .setPosition(position)
                .setOnItemLongClickListener(this)
                .setOnItemClickListener((ItemClickListener) this)
                .setAccentColor(ThemeColors.primary != 0 ? ThemeColors.primary : accentColor);

        return builder.build();
    }

    @Override
    public boolean onItemLongClick(ViewHolder viewHolder) {
        // The holder's adapter position picks the cursor row. The method returns true, marking the
        // long click consumed, only when a listener is set.
        int pos = viewHolder.getAdapterPosition();
        Cursor cursor = getCursorAt(pos);
        if (this.longClickListener != null) {
            this.longClickListener.onEntryLongClick(cursor, pos);
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(View view, ViewHolder viewHolder) {
        // Uses the same position-to-row lookup as the long click; with no listener the click is
        // ignored.
        int pos = viewHolder.getAdapterPosition();
        Cursor cursor = getCursorAt(pos);
        if (this.clickListener != null) {
            this.clickListener.onEntryClick(cursor, pos);
        }
    }
}
