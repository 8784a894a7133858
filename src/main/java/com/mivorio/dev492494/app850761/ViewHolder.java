/*
 * Finds the title, description, date and thumbnail views of one inflated item once, so each rebind
 * after RecyclerView recycles the item reuses them; an id missing from the layout leaves its field
 * null.
 */
package com.mivorio.dev492494.app850761;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one list_square_title_desc_date_01 item.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    final TextView title;
    final TextView description;
    final TextView date;
    final ImageView thumbnail;

    public ViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        description = (TextView) itemView.findViewById(R.id.description);
        date = (TextView) itemView.findViewById(R.id.date);
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
    }
}
