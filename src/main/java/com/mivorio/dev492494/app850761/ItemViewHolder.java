package com.mivorio.dev492494.app850761;

/**
 * An item that an adapter builds for one row and binds into that row's views.
 */
public interface ItemViewHolder {
    void bind(ViewHolder holder, ItemBindingUtils bindingUtils);
}
