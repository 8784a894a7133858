package com.mivorio.dev492494.app850761;

/**
 * The layout resource an adapter inflates for each item.
 */
public class ItemLayout {
    final int layoutResId;

    public ItemLayout(int layoutResId) {
        this.layoutResId = layoutResId;
    }
}
