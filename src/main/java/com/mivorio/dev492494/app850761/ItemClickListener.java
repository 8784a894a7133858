/*
 * Told of a tap on a list row, with its view and holder.
 */
package com.mivorio.dev492494.app850761;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, ViewHolder viewHolder);
}
