/*
 * Holds one entry's display values, which the Builder's chained setters fill in. bind hands the
 * item and a row's views to an ItemBindingUtils, which decides which field goes into which view.
 */
package com.mivorio.dev492494.app850761;

import android.content.Context;

import com.bumptech.glide.load.Key;

import java.util.Date;

/**
 * One feed entry as the list shows it, made by its Builder.
 */
public class EntryItem implements ItemViewHolder {
    CharSequence title;
    String description;
    Date date;
    /**
     * With a null or empty link DefaultItemBindingUtils shows thumbnailDefault and loads nothing.
     */
    String thumbnailLink;
    /**
     * Given to Glide as the signature, so a different key makes Glide load the thumbnail again
     * instead of reusing its cache.
     */
    Key thumbnailSignature;
    int thumbnailDefault;
    String imageLink;
    Key imageSignature;
    int imageDefault;
    ItemLayout layout;
    String defaultImage;
    int style;
    Context context;
    int position;
    /**
     * DefaultItemBindingUtils calls both listeners from the row's click and long-click handlers.
     */
    ItemLongClickListener longClickListener;
    ItemClickListener clickListener;
    /**
     * A colour value, not a resource id: DefaultItemBindingUtils sets it as the date's text
     * colour.
     */
    int accentColor;

    @Override
    public void bind(ViewHolder holder, ItemBindingUtils bindingUtils) {
        // The screen's binding strategy does the work, so one item type can be shown in different
        // layouts.
        bindingUtils.bind(this, holder);
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance and build returns it as it is, so one Builder
         * makes one item; further setters would change an item already built.
         */
        private final EntryItem item = new EntryItem();

        public Builder setTitle(CharSequence title) {
            item.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            item.description = description;
            return this;
        }

        public Builder setDate(Date date) {
            item.date = date;
            return this;
        }

        /**
         * Link, cache key and fallback resource are set together, as binding reads them together.
         */
        public Builder setThumbnail(String link, Key signature, int defaultResId) {
            item.thumbnailLink = link;
            item.thumbnailSignature = signature;
            item.thumbnailDefault = defaultResId;
            return this;
        }

        public Builder setImage(String link, Key signature, int defaultResId) {
            item.imageLink = link;
            item.imageSignature = signature;
            item.imageDefault = defaultResId;
            return this;
        }

        public Builder setLayout(ItemLayout layout) {
            item.layout = layout;
            return this;
        }

        public Builder setDefaultImage(String defaultImage) {
            item.defaultImage = defaultImage;
            return this;
        }

        public Builder setStyle(int style) {
            item.style = style;
            return this;
        }

        public Builder setContext(Context context) {
            item.context = context;
            return this;
        }

        public Builder setPosition(int position) {
            item.position = position;
            return this;
        }

        public Builder setOnItemLongClickListener(ItemLongClickListener listener) {
            item.longClickListener = listener;
            return this;
        }

        public Builder setOnItemClickListener(ItemClickListener listener) {
            item.clickListener = listener;
            return this;
        }

        public Builder setAccentColor(int accentColor) {
            item.accentColor = accentColor;
            return this;
        }

        public EntryItem build() {
            return item;
        }
    }
}
