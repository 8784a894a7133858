package android.support.v4.view;

import android.view.MenuItem;

/**
 * Stand-in for the support library's shrunk MenuItemCompat: b expands and a collapses a menu
 * item's action view.
 */
public final class g {
    public static boolean b(MenuItem item) {
        return item.expandActionView();
    }

    public static boolean a(MenuItem item) {
        return item.collapseActionView();
    }
}
