/*
 * Stand-in for SQLCipher's net.zetetic.database.sqlcipher.SQLiteOpenHelper. It hands on to the
 * platform android.database.sqlite.SQLiteOpenHelper (create, version upgrades, WAL), runs the hook
 * around opening, and wraps the database in the stand-in SQLiteDatabase. It does NOT encrypt: the
 * password is ignored.
 */
package net.zetetic.database.sqlcipher;

import android.content.Context;
import android.database.DatabaseErrorHandler;

public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper platformHelper;
    private SQLiteDatabase wrapped;

    public SQLiteOpenHelper(Context context, String name, String password, SQLiteDatabase.CursorFactory factory,
                            int version, int minimumSupportedVersion, DatabaseErrorHandler errorHandler,
                            final SQLiteDatabaseHook databaseHook, boolean enableWriteAheadLogging) {
        // The minimumSupportedVersion and factory arguments are not used in this stub, unlike
        // SQLCipher's helper, which, like the platform one, deletes and recreates a database whose
        // version is older than that minimum instead of upgrading it.
        platformHelper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version, errorHandler) {
            @Override
            public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
                if (databaseHook != null) {
                    SQLiteConnection connection = new SQLiteConnection(db);
                    databaseHook.preKey(connection);
                    databaseHook.postKey(connection);
                }
            }

            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }
        };
        platformHelper.setWriteAheadLoggingEnabled(enableWriteAheadLogging);
    }

    private SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (wrapped == null || wrapped.db != db) {
            wrapped = new SQLiteDatabase(db);
        }
        return wrapped;
    }

    public SQLiteDatabase getWritableDatabase() {
        return wrap(platformHelper.getWritableDatabase());
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
