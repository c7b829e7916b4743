/*
 * Serves the channels and items tables over three URIs (channels, channels/<id> and items), each
 * mapped by table() to its SQLite table. Queries register their cursor on the queried URI, and
 * insert, update and delete notify the URI they were given, so cursors learn of writes made
 * through the same URI. Channels are keyed by link on insert, while items are replaced when a
 * channel sends the same link again.
 */
package com.ixlerel.dev18147.app174436;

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
 * The feed store behind RssContract, in SQLite. Items come newest first.
 */
public class RssProvider extends ContentProvider {

    private static final int CHANNELS = 1;
    private static final int CHANNEL = 2;
    private static final int ITEMS = 3;
    /**
     * Unmatched URIs give NO_MATCH, which table() turns into IllegalArgumentException.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(RssContract.AUTHORITY, "channels", CHANNELS);
        MATCHER.addURI(RssContract.AUTHORITY, "channels/#", CHANNEL);
        MATCHER.addURI(RssContract.AUTHORITY, "items", ITEMS);
    }

    private SQLiteOpenHelper helper;

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "rss.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, "
                    + "link TEXT UNIQUE, last_update TEXT)");
            // ON CONFLICT REPLACE means a refetched item with the same channel_id and link deletes
            // the old row and inserts the new one under a new _id.
            db.execSQL("CREATE TABLE items (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, title TEXT, "
                    + "summary TEXT, description TEXT, content TEXT, link TEXT, media_link TEXT, pubdate TEXT, "
                    + "_data TEXT, thumb TEXT, last_update TEXT, UNIQUE (channel_id, link) ON CONFLICT REPLACE)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        helper = new Helper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CHANNELS:
            // A single-channel URI uses the same table, but only query applies its id; update and
            // delete go by the caller's selection alone.
            case CHANNEL:
                return "channels";
            case ITEMS:
                return "items";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (MATCHER.match(uri) == CHANNEL) {
            // The id from the path replaces any selection the caller passed: channels/7 selects
            // _id 7.
            selection = "_id = ?";
            selectionArgs = new String[] { uri.getLastPathSegment() };
        } else if (MATCHER.match(uri) == ITEMS && sortOrder == null) {
            // RssService stores pubdate as yyyy-MM-dd HH:mm:ss when it can parse it, so text order
            // is date order; raw dates it couldn't parse sort by their text.
            sortOrder = "pubdate DESC";
        }
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * A channel whose link is stored already is not added again: its row's URI comes back.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = table(uri);
        if (table.equals("channels")) {
            try (Cursor stored = db.query(table, new String[] { "_id" }, "link = ?",
                    new String[] { values.getAsString("link") }, null, null, null)) {
                // An existing link returns its row's URI without inserting or notifying.
                if (stored.moveToFirst()) {
                    return ContentUris.withAppendedId(RssContract.ChannelsTable.CONTENT_URI, stored.getLong(0));
                }
            }
        }
        // SQLiteDatabase.insert gives -1 when the row can't be written, so the returned URI then
        // ends in -1.
        long id = db.insert(table, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
