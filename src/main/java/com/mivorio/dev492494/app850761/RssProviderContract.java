/*
 * Holds the content URIs used through a content resolver to reach the RSS provider's channels and
 * entries. Entries also has a separate list URI, and both classes inherit the _ID and _COUNT
 * column names from BaseColumns.
 */
package com.mivorio.dev492494.app850761;

import android.net.Uri;
import android.provider.BaseColumns;

public final class RssProviderContract {
    public static final class Channels implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev492494.app850761.provider.RSSFeed/channels");
    }

    public static final class Entries implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev492494.app850761.provider.RSSFeed/entries");
        public static final Uri CONTENT_LIST_URI = Uri.parse("content://com.mivorio.dev492494.app850761.provider.RSSFeed/entrieslist");
    }
}
