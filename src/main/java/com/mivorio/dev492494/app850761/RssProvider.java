/*
 * Stores feed channels and their entries in two SQLite tables and serves them as a content
 * provider over four URI shapes. Each operation first runs the URI through match, whose code
 * chooses the table, the collection URI to notify or watch, and whether the row id from the last
 * path segment joins the selection. That last step uses where and whereArgs, which both put the id
 * placeholder first so their outputs line up. Insert looks for an existing row by link before
 * writing, so it updates a matching entry and only returns a matching channel. The helper is built
 * in onCreate and opens the database on first use.
 */
package com.mivorio.dev492494.app850761;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Channels and their entries in SQLite. Every change notifies the table's base URI, which every
 * query watches, so loaders reload.
 */
public class RssProvider extends ContentProvider {

    /**
     * Recognised by MATCHER and built into the MIME types that getType returns.
     */
    private static final String AUTHORITY = "com.mivorio.dev492494.app850761.provider.RSSFeed";
    /**
     * Match codes: isChannels groups 1 and 2, and where and whereArgs treat 2 and 4 as row URIs.
     */
    private static final int CHANNELS = 1;
    private static final int CHANNEL_ID = 2;
    private static final int ENTRIES = 3;
    private static final int ENTRY_ID = 4;
    /**
     * NO_MATCH is the result that match() turns into IllegalArgumentException.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "channels", CHANNELS);
        // # matches only a numeric segment, so a URI such as channels/abc is rejected; whereArgs
        // later reads that segment as the row id.
        MATCHER.addURI(AUTHORITY, "channels/#", CHANNEL_ID);
        MATCHER.addURI(AUTHORITY, "entries", ENTRIES);
        MATCHER.addURI(AUTHORITY, "entries/#", ENTRY_ID);
    }

    /**
     * Set once in onCreate; every query, insert, update and delete gets its database from it.
     */
    private DatabaseHelper helper;

    static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // File rss.db at schema version 1; a null cursor factory gives the default cursors.
            super(context, "rss.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT keeps ids from being reused after deletes, and _id is the column that
            // row URIs select by. There is no unique constraint on link, so avoiding duplicate
            // channels rests on the lookup in insert.
            db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, link TEXT,"
                    + " last_update TEXT)");
            // channel_id ties an entry to a channel by value only, with no foreign key; insert
            // finds an existing entry by channel_id together with link. Dates are TEXT, so they
            // order as strings.
            db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,"
                    + " title TEXT, summary TEXT, description TEXT, content TEXT, link TEXT, media_link TEXT,"
                    + " pubdate TEXT, _data TEXT, thumb TEXT, last_update TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Version 1 is the only version, so there is nothing to upgrade from.
        }
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is created or opened on the first
        // get...Database call, and onCreate of the helper runs then if the file is new.
        helper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * Rejects unknown URIs up front, so the helpers below can rely on one of the four codes.
     */
    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    private static boolean isChannels(int match) {
        return match == CHANNELS || match == CHANNEL_ID;
    }

    private static String table(int match) {
        // Any code other than the channel codes means entries; this relies on match() having
        // already rejected NO_MATCH.
        return isChannels(match) ? "channels" : "entries";
    }

    private static Uri baseUri(int match) {
        // For a row URI such as channels/7 this still gives Channels.CONTENT_URI, without the 7.
        return isChannels(match) ? RssProviderContract.Channels.CONTENT_URI : RssProviderContract.Entries.CONTENT_URI;
    }

    /**
     * A row URI adds "_id = ?" to the selection given.
     */
    private static String where(int match, String selection) {
        if (match != CHANNEL_ID && match != ENTRY_ID) {
            return selection;
        }
        // Example: entries/5 with selection "link = ?" gives "_id = ? AND (link = ?)"; the
        // parentheses keep an OR in the caller's selection from escaping the id test, and putting
        // the id first matches whereArgs.
        return (selection == null || selection.equals("")) ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] whereArgs(Uri uri, int match, String[] selectionArgs) {
        if (match != CHANNEL_ID && match != ENTRY_ID) {
            return selectionArgs;
        }
        // Example: channels/7 with args {"x"} gives {"7", "x"}; null or empty args give just
        // {"7"}.
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        args[0] = uri.getLastPathSegment();
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }

    private void notifyChange(int match) {
        // A null observer means no observer is left out of the notification.
        getContext().getContentResolver().notifyChange(baseUri(match), null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        // Only entry queries get a default order; channel queries keep the caller's order, or
        // none.
        if (sortOrder == null && !isChannels(match)) {
            // Newest first; pubdate is stored in a form that sorts as the times do.
            sortOrder = "pubdate DESC";
        }
        Cursor cursor = helper.getReadableDatabase().query(table(match), projection,
                where(match, selection), whereArgs(uri, match, selectionArgs), null, null, sortOrder);
        // Registered on the collection URI, so a change to any row of the table marks this cursor
        // stale.
        cursor.setNotificationUri(getContext().getContentResolver(), baseUri(match));
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        int match = match(uri);
        // Collection URIs get the dir type and row URIs the item type; channels/3, for example,
        // gives vnd.android.cursor.item/ followed by vnd., AUTHORITY and .channels.
        String kind = (match == CHANNELS || match == ENTRIES) ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/";
        return kind + "vnd." + AUTHORITY + (isChannels(match) ? ".channels" : ".entries");
    }

    /**
     * A channel whose link exists is not added again: its URI is returned. An entry whose channel
     * and link exist updates that row and returns its URI.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = table(match);
        String link = values.getAsString("link");
        long id = -1;
        // Without a link no duplicate check runs, so every insert without a link adds a new row.
        if (link != null) {
            // Entries are matched per channel, so the same link under two channels gives two rows.
            String selection = isChannels(match) ? "link = ?" : "channel_id = ? AND link = ?";
            String[] args = isChannels(match) ? new String[]{link} : new String[]{values.getAsString("channel_id"), link};
            Cursor cursor = db.query(table, new String[]{"_id"}, selection, args, null, null, null);
            try {
                // If several rows share the link, only the first one found is used.
                if (cursor.moveToFirst()) {
                    id = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (id == -1) {
            // SQLiteDatabase.insert returns -1 when the row cannot be written; the returned URI
            // then ends in -1.
            id = db.insert(table, null, values);
            notifyChange(match);
        } else if (!isChannels(match)) {
            db.update(table, values, "_id = ?", new String[]{String.valueOf(id)});
            notifyChange(match);
        }
        // The id is that of the existing row or of the newly inserted one.
        return ContentUris.withAppendedId(baseUri(match), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = helper.getWritableDatabase().update(table(match), values,
                where(match, selection), whereArgs(uri, match, selectionArgs));
        // Notifies only when rows changed, so an update that matches nothing does not make loaders
        // reload.
        if (count > 0) {
            notifyChange(match);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = helper.getWritableDatabase().delete(table(match),
                where(match, selection), whereArgs(uri, match, selectionArgs));
        if (count > 0) {
            notifyChange(match);
        }
        return count;
    }
}
