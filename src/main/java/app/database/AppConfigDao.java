/*
 * Stores name/value settings in the SmartChatConfig table of the database supplied by
 * DatabaseProvider. Every operation first calls openDatabase to refresh the shared database field,
 * so callers need no particular call order. putConfig looks the name up and then either updates
 * the existing row or inserts a new one, and getConfigValue reads one value back.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import database.SmartChatConfigTable;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class AppConfigDao {

    /**
     * Reassigned by each openDatabase call and null until the first one.
     */
    public SQLiteDatabase database;
    public SmartChatDatabase helper;

    public AppConfigDao(Context context)
    {
        helper = DatabaseProvider.getDatabase(context);
    }

    public final void openDatabase() throws SQLException
    {
        database = helper.getWritableDatabase();
    }

    public void putConfig(String name, String value) {
        ContentValues values = new ContentValues();
        values.put("Name", name);
        values.put("Value", value);

        openDatabase();
        // Looks for an existing row first so that a name is updated rather than inserted twice.
        Cursor cursor = database.query("SmartChatConfig", SmartChatConfigTable.COLUMNS, "Name = ?", new String[] {String.valueOf(name)}, null, null, null);

        if(cursor == null) {
            return;
        }

        if (cursor.moveToFirst()) {
            cursor.close();

            // Only Value is rewritten; the ContentValues prepared above are used only for a new
            // row.
            updateConfigValue(name, value);
        }
        else {
            if(!cursor.isClosed())
                cursor.close();

            database.insert("SmartChatConfig", null, values);
        }
    }

    public final void updateConfigValue(String name, String value) {
        openDatabase();
        database.execSQL("UPDATE SmartChatConfig SET Value = ? WHERE Name = ?", new Object[] {value, name});
    }

    public void deleteConfig(String name, String value) {
        openDatabase();
        database.execSQL("DELETE  FROM SmartChatConfig WHERE Name = ?", new Object[] {name});
    }

    public String getConfigValue(String name) {
        openDatabase();
        Cursor cursor = database.query("SmartChatConfig", SmartChatConfigTable.COLUMNS, "Name = ?", new String[] {String.valueOf(name)}, null, null, null, null);

        if(cursor == null) {
            return null;
        }

        // Returned when no row matches, so a missing name reads as an empty string; null comes
        // back only when the query yields no cursor.
        String value = "";
        if(cursor.moveToFirst()) {
            // Takes the column at index 2 of SmartChatConfigTable.COLUMNS.
            value = cursor.getString(2);
        }

        if(!cursor.isClosed())
            cursor.close();

        return value;
    }
}
