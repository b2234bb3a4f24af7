/*
 * Reads and writes per-level score and star counts through the ContentResolver, always against the
 * single URI from BubbleDatabaseHelper.getContentUri(). queryLevelInfo turns the first matching
 * row into a BubbleLevelInfo, and getScore and getStarNumber build on it, reporting 0 when no row
 * exists. insertLevelInfo adds a row unconditionally, while updateLevelInfo rewrites any rows for
 * the level and inserts only when none matched.
 */
package com.cyvelix.bubblegame.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.database.BubbleDatabaseHelper;

import org.anddev.andengine.ext.AndLog;

public class LevelInfoDao {
    /**
     * Resolved once when the class loads, so BubbleApplication.getInstance() must already return
     * the application by the first use of this class.
     */
    private static final ContentResolver contentResolver = BubbleApplication.getInstance().getContentResolver();

    public static BubbleLevelInfo queryLevelInfo(int level) {
        BubbleLevelInfo levelInfo = null;
        Cursor cursor = queryCursor(level);
        // Returns null when no row matches the level; otherwise only the first row is read, even
        // if the cursor holds more.
        if (cursor.moveToFirst()) {
            if (AndLog.debugEnabled) {
                AndLog.b("LevelInfoDao", "level is " + level + ", cursor size is " + cursor.getCount());
            }
            levelInfo = new BubbleLevelInfo(level, cursor.getInt(cursor.getColumnIndex(BubbleDatabaseHelper.LevelInfo.COLUMN_NAME_SCORE)),
                    cursor.getInt(cursor.getColumnIndex(BubbleDatabaseHelper.LevelInfo.COLUMN_NAME_STAR_NUMBER)));
        }
        // Closed on both the found and not-found paths, after the values have been copied out of
        // the cursor.
        cursor.close();
        return levelInfo;
    }

    public static void insertLevelInfo(int level, int score, int starNumber) {
        ContentValues values = new ContentValues();
        if (AndLog.debugEnabled) {
            AndLog.b("LevelInfoDao", "level is " + level + ", score is " + score + ", star number is " + starNumber);
        }
        values.put(BubbleDatabaseHelper.LevelInfo.COLUMN_NAME_LEVEL, level);
        values.put(BubbleDatabaseHelper.LevelInfo.COLUMN_NAME_SCORE, score);
        values.put(BubbleDatabaseHelper.LevelInfo.COLUMN_NAME_STAR_NUMBER, starNumber);
        contentResolver.insert(BubbleDatabaseHelper.getContentUri(), values);
    }

    public static void updateLevelInfo(BubbleLevelInfo levelInfo) {
        ContentValues values = new ContentValues();
        values.put(BubbleDatabaseHelper.LevelInfo.COLUMN_NAME_SCORE, levelInfo.getScore());
        values.put(BubbleDatabaseHelper.LevelInfo.COLUMN_NAME_STAR_NUMBER, levelInfo.getStarNumber());
        // The level is passed as a bound argument rather than written into the WHERE text.
        String where = BubbleDatabaseHelper.LevelInfo.COLUMN_NAME_LEVEL + " = ? ";
        String[] whereArgs = new String[]{String.valueOf(levelInfo.getLevel())};
        // count is the number of rows changed; for example, level 3 with no saved row gives 0.
        int count = contentResolver.update(BubbleDatabaseHelper.getContentUri(), values, where, whereArgs);
        if (AndLog.debugEnabled) {
            AndLog.b("LevelInfoDao", "update level info! level=" + levelInfo.getLevel() + ",score=" + levelInfo.getScore() + ",star number=" + levelInfo.getStarNumber() + ", count is " + count);
        }
        // With no matching row, the level column is added to the same values and a new row is
        // inserted, so a level's first result is still saved.
        if (count == 0) {
            values.put(BubbleDatabaseHelper.LevelInfo.COLUMN_NAME_LEVEL, levelInfo.getLevel());
            contentResolver.insert(BubbleDatabaseHelper.getContentUri(), values);
        }
    }

    public static int getScore(int level) {
        BubbleLevelInfo bubbleLevelInfo = queryLevelInfo(level);
        // 0 doubles as the score of a level that was never recorded.
        return bubbleLevelInfo == null ? 0 : bubbleLevelInfo.getScore();
    }

    public static int getStarNumber(int level) {
        BubbleLevelInfo bubbleLevelInfo = queryLevelInfo(level);
        return bubbleLevelInfo == null ? 0 : bubbleLevelInfo.getStarNumber();
    }

    private static Cursor queryCursor(int level) {
        // Only score and star_number are fetched, since the caller already knows the level.
        String[] projection = {BubbleDatabaseHelper.LevelInfo.COLUMN_NAME_SCORE, BubbleDatabaseHelper.LevelInfo.COLUMN_NAME_STAR_NUMBER};
        String where = BubbleDatabaseHelper.LevelInfo.COLUMN_NAME_LEVEL + " = ?";
        String[] whereArgs = new String[]{String.valueOf(level)};
        return contentResolver.query(BubbleDatabaseHelper.getContentUri(), projection, where, whereArgs, null);
    }
}
