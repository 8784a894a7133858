package android.support.v4.content;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stand-in for the support library's shrunk CursorLoader: the framework's CursorLoader queries
 * the provider on a background thread and reloads when the URI changes.
 */
public class d extends e<Cursor> {
    public d(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs) {
        super(new CursorLoader(context, uri, projection, selection, selectionArgs, null));
    }
}
