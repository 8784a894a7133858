package com.mivorio.dev492494.app850761;

/**
 * Returns true when the long click was handled.
 */
public interface ItemLongClickListener {
    boolean onItemLongClick(ViewHolder viewHolder);
}
