package com.mivorio.dev492494.app850761;

/**
 * Puts an entry's values into the views of its list item.
 */
public interface ItemBindingUtils {
    void bind(EntryItem item, ViewHolder holder);
}
