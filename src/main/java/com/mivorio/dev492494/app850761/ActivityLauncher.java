/*
 * Starts the activity an intent names, from the given context.
 */
package com.mivorio.dev492494.app850761;

import android.content.Context;
import android.content.Intent;

public final class ActivityLauncher {
    public static void launch(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
