// Stand-in for com.google.android.apps.muzei:muzei-api MuzeiArtProvider (not in the registry).
// Keeps the artwork rows in memory: insert, delete by selection "_id != ?" / all, query.
package com.google.android.apps.muzei.api.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public abstract class MuzeiArtProvider extends ContentProvider {
    private static final String[] COLUMNS =
            {"_id", "token", "title", "byline", "attribution", "persistent_uri", "metadata"};

    private final List<ContentValues> rows = new ArrayList<>();
    private long nextId = 1;

    public abstract void onLoadRequested(boolean initial);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // Projection, selection and sort order are ignored, so every row comes back with all seven
        // columns, unlike the library's database-backed query.
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (ContentValues row : rows) {
            Object[] values = new Object[COLUMNS.length];
            for (int i = 0; i < COLUMNS.length; i++) {
                values[i] = row.get(COLUMNS[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.com.google.android.apps.muzei.api.artwork";
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = nextId++;
        row.put("_id", id);
        rows.add(row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int before = rows.size();
        if (selection != null && selection.replace(" ", "").equals("_id!=?")) {
            long keep = Long.parseLong(selectionArgs[0]);
            rows.removeIf(row -> row.getAsLong("_id") != keep);
        } else {
            rows.clear();
        }
        return before - rows.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates change nothing and report zero rows, unlike the library.
        return 0;
    }
}
