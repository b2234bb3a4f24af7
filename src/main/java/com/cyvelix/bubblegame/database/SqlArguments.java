/*
 * Splits a content URI into a table and a selection. For path /levels the caller's where and args
 * pass through unchanged. For /levels/5 they are dropped for rowid=? with {"5"}. A URI with no
 * path segments throws.
 */
package com.cyvelix.bubblegame.database;

import android.net.Uri;

/**
 * The table named by a content URI's first path segment, with the selection and its arguments. A
 * URI that goes on to a row id (as insert returns) selects that row by its rowid instead.
 */
class SqlArguments {
    public final String table;
    public final String where;
    public final String[] args;

    SqlArguments(Uri uri, String where, String[] args) {
        this.table = uri.getPathSegments().get(0);
        final boolean row = uri.getPathSegments().size() > 1;
        this.where = row ? "rowid=?" : where;
        this.args = row ? new String[] { uri.getPathSegments().get(1) } : args;
    }

    SqlArguments(Uri uri) {
        this(uri, null, null);
    }
}
