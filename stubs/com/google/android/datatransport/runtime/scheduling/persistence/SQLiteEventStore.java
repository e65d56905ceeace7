package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for datatransport's SQLite event store: r() begins a transaction, v() reads event_metadata rows into
 * a name-to-value map kept under each event_id.
 */
public final class SQLiteEventStore {
    public static Object r(SQLiteDatabase db) {
        db.beginTransaction();
        return null;
    }

    @SuppressWarnings("unchecked")
    public static Object v(HashMap map, Cursor cursor) {
        while (cursor.moveToNext()) {
            ((Map<String, String>) map.computeIfAbsent(cursor.getLong(0), id -> new HashMap<String, String>()))
                    .put(cursor.getString(1), cursor.getString(2));
        }
        return null;
    }
}
