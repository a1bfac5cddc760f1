/*
 * Stand-in for SQLCipher's net.zetetic.database.sqlcipher.SQLiteConnection: runs statements on the
 * platform android.database.sqlite database that the stand-in SQLiteOpenHelper opened. No
 * encryption.
 */
package net.zetetic.database.sqlcipher;

import android.database.Cursor;
import android.os.CancellationSignal;

public class SQLiteConnection {

    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteConnection(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** First column of the first row, or null when the statement returns no row. */
    public String executeForString(String sql, Object[] bindArgs, CancellationSignal cancellationSignal) {
        String[] args = null;
        if (bindArgs != null) {
            args = new String[bindArgs.length];
            for (int i = 0; i < args.length; i++) {
                args[i] = bindArgs[i] == null ? null : String.valueOf(bindArgs[i]);
            }
        }
        Cursor cursor = db.rawQuery(sql, args, cancellationSignal);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
