package com.mivorio.dev492494.app850761;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of every screen. It applies the theme handed over in the ThemeResourceId extra, sets the
 * screen's content and shows Up in the action bar when the screen's parent can be reached.
 */
public abstract class MivorioActivity extends FragmentActivity {

    /**
     * A screen's parent is reachable when the screen's class stands in its parent class names.
     */
    public static class ParentReachabilityChecker {
        /**
         * The skin name does not change the answer.
         */
        public boolean isReachable(MivorioActivity activity, String skin) {
            String name = activity.getClass().getSimpleName();
            for (String parentClassName : activity.getParentClassNamesArray()) {
                if (name.equals(parentClassName)) {
                    return true;
                }
            }
            return false;
        }
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int themeResourceId = getIntent().getIntExtra("ThemeResourceId", 0);
        if (themeResourceId != 0) {
            setTheme(themeResourceId);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled() && (getActionBar() != null)) {
            // Up leads to the parent named in the manifest, or is handled by the screen.
            getActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    protected void setToolbarTitle(String title) {
        setTitle(title);
    }

    /**
     * Called when ads are to be loaded again.
     */
    public void onDelayedAdLoad() {
    }
}
