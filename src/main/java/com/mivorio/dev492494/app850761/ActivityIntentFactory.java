package com.mivorio.dev492494.app850761;

import android.content.Context;
import android.content.Intent;

public final class ActivityIntentFactory {
    public static Intent createIntent(Context context, Class<?> activityClass) {
        return new Intent(context, activityClass);
    }

    /**
     * The title of the feed screen at index of activity_000_classes, or "" for -1.
     */
    public static String getTitle(Context context, int index) {
        if (index < 0) {
            return "";
        }
        return context.getResources().getStringArray(R.array.activity_000_titles)[index];
    }
}
