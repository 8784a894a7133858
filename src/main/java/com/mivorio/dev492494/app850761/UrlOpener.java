package com.mivorio.dev492494.app850761;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UrlOpener {
    /**
     * Hands the link to another app. Throws ActivityNotFoundException when none can take it.
     */
    public static void open(Context context, String link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
