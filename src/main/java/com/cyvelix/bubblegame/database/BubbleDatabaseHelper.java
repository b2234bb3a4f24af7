/*
 * Creates and upgrades the SQLite database bubble.db holding the level_info table, and builds the
 * content URI through which the rest of the app reaches it. LevelInfo holds the table and column
 * names shared by the provider and the DAO.
 */
package com.cyvelix.bubblegame.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.cyvelix.bubblegame.BubbleApplication;

public class BubbleDatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "bubble.db";

    /**
     * Built on the first request and reused afterwards.
     */
    private static Uri contentUri = null;

    public BubbleDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static Uri getContentUri() {
        if (contentUri == null) {
            // The authority is the app's package name, and notify=true asks the provider to send
            // change notifications for writes made through this URI.
            contentUri = Uri.parse("content://" + BubbleApplication.getInstance().getPackageName() + "/" + LevelInfo.TABLE_NAME + "?" + BubbleGameProvider.PARAM_NOTIFY + "=true");
        }
        return contentUri;
    }

    /**
     * 添加表
     */
    private void createTables(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE " + LevelInfo.TABLE_NAME + " (");
        // Three plain INTEGER columns with no key or uniqueness declared, so a level is found only
        // through the WHERE clauses that callers pass.
        sb.append(LevelInfo.COLUMN_NAME_LEVEL + " INTEGER,");
        sb.append(LevelInfo.COLUMN_NAME_SCORE + " INTEGER,");
        sb.append(LevelInfo.COLUMN_NAME_STAR_NUMBER + " INTEGER");
        sb.append(")");
        db.execSQL(sb.toString());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs when DATABASE_VERSION rises; dropping the table discards all saved scores and stars
        // before an empty table is recreated.
        db.execSQL("DROP TABLE IF EXISTS " + LevelInfo.TABLE_NAME);
        createTables(db);
    }


    public static interface LevelInfo {
        public static final String TABLE_NAME = "level_info";
        public static final String COLUMN_NAME_LEVEL = "level";
        public static final String COLUMN_NAME_SCORE = "score";
        public static final String COLUMN_NAME_STAR_NUMBER = "star_number";
    }
}
