/*
 * Stand-in for SQLCipher's net.zetetic.database.sqlcipher.SQLiteDatabaseHook: called around keying
 * when the stand-in SQLiteOpenHelper opens its (unencrypted) database.
 */
package net.zetetic.database.sqlcipher;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteConnection connection);

    void postKey(SQLiteConnection connection);
}
