/*
 * ContentProvider that serves the level database. Each call turns its URI and selection into the
 * table, where clause and arguments held by SqlArguments, then runs the matching SQLiteDatabase
 * operation. Writes that change something send a change notification unless the URI's notify
 * parameter says otherwise, and query cursors register on their URI so they receive those
 * notifications. The open helper is created in onCreate and shared by all calls.
 */
package com.cyvelix.bubblegame.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class BubbleGameProvider extends ContentProvider {
    public static final String PARAM_NOTIFY = "notify";

    private SQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new BubbleDatabaseHelper(getContext());
        // Returning true reports a successful start; the database itself opens on the first read
        // or write.
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        count = db.delete(args.table, args.where, args.args);
        // A delete that removes no rows sends no notification.
        if (count > 0) {
            notifyChange2(uri);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;
        SqlArguments args = new SqlArguments(uri);
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure, in which case result stays null and nothing
        // is notified.
        long rowId = db.insert(args.table, null, values);
        if (rowId > 0) {
            // Notifies on the new row's URI, for example the table URI with id 7 appended.
            result = ContentUris.withAppendedId(uri, rowId);
            notifyChange2(result);
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(args.table);
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor ret = qb.query(db, projection, args.where, args.args, null,
                null, sortOrder);
        // Lets the cursor's observers learn of later changes notified on this URI.
        ret.setNotificationUri(getContext().getContentResolver(), uri);
        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int count = 0;
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        count = db.update(args.table, values, args.where, args.args);
        if (count > 0) {
            notifyChange2(uri);
        }
        return count;
    }

    private void notifyChange2(Uri uri) {
        String notify = uri.getQueryParameter(PARAM_NOTIFY);
        // A missing parameter counts as true; any other value, for example "false", suppresses the
        // notification.
        if (notify == null || "true".equals(notify)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
