package com.mivorio.dev492494.app850761;

import android.view.View;

import com.bumptech.glide.Glide;

import java.util.Date;

/**
 * Binds an entry into list_square_title_desc_date_01: title, description (hidden when there is
 * none), date relative to now in the accent colour, and the thumbnail, or the default icon when
 * there is no link or it fails to load. Clicks and long clicks go to the item's listeners.
 */
public class DefaultItemBindingUtils implements ItemBindingUtils {
    @Override
    public void bind(final EntryItem item, final ViewHolder holder) {
        holder.title.setText(item.title);
        holder.description.setText(item.description);
        holder.description.setVisibility(item.description == null ? View.GONE : View.VISIBLE);
        holder.date.setText(item.date == null ? "" : DateFormatter.formatRelative(item.date, new Date()));
        holder.date.setTextColor(item.accentColor);
        if ((item.thumbnailLink == null) || item.thumbnailLink.equals("")) {
            Glide.clear(holder.thumbnail);
            holder.thumbnail.setImageResource(item.thumbnailDefault);
        } else {
            Glide.with(item.context.getApplicationContext())
                    .load(item.thumbnailLink)
                    .signature(item.thumbnailSignature)
                    .placeholder(item.thumbnailDefault)
                    .error(item.thumbnailDefault)
                    .into(holder.thumbnail);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.clickListener.onItemClick(view, holder);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return item.longClickListener.onItemLongClick(holder);
            }
        });
    }
}
