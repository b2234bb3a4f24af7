package com.cyvelix.bubblegame.database;

import android.net.Uri;

/**
 * The table named by a content URI's first path segment, with the selection and its arguments.
 */
class SqlArguments {
    public final String table;
    public final String where;
    public final String[] args;

    SqlArguments(Uri uri, String where, String[] args) {
        this.table = uri.getPathSegments().get(0);
        this.where = where;
        this.args = args;
    }

    SqlArguments(Uri uri) {
        this(uri, null, null);
    }
}
