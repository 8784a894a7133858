package android.support.v4.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stand-in for the support library's CursorLoader: the framework's CursorLoader queries the
 * provider on a background thread and reloads when the URI changes.
 */
public class CursorLoader extends Loader<Cursor> {
    public CursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs) {
        super(new android.content.CursorLoader(context, uri, projection, selection, selectionArgs, null));
    }
}
