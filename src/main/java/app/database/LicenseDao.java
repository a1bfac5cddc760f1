/*
 * Reads and writes the License table, which holds an Active flag and a license file. Both columns
 * start as NULL in the row seeded when the table is created. The updates have no WHERE clause, so
 * they change every row. getStatus maps 1 to Active, any other non-null value to Inactive, and
 * NULL or no row to Unknown.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import license.LicenseStatus;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class LicenseDao implements LicenseRepository {
    public SQLiteDatabase database;
    public SmartChatDatabase databaseHelper;

    public LicenseDao(Context context){
        databaseHelper = DatabaseProvider.getDatabase(context);
    }

    @Override
    public LicenseStatus getStatus() {
        openDatabase();

        Cursor cursor = null;
        // Stays Unknown when the table has no row or Active is NULL.
        LicenseStatus status = LicenseStatus.Unknown;

        try {
            cursor = database.rawQuery("SELECT Active FROM License LIMIT 1;", null);

            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                // Any non-null value other than 1 reads as Inactive.
                if (cursor.getInt(0) == 1)
                    status = LicenseStatus.Active;
                else
                    status = LicenseStatus.Inactive;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return status;
    }

    public String getLicenseFile() {
        openDatabase();

        Cursor cursor = null;
        String licenseFile = null;

        try {
            cursor = database.rawQuery("SELECT LicenseFile FROM License LIMIT 1;", null);

            // licenseFile stays null when there is no row or the column is NULL.
            if (cursor.moveToFirst() && !cursor.isNull(0))
                licenseFile = cursor.getString(0);
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return licenseFile;
    }

    public final void openDatabase() throws SQLException {
        database = databaseHelper.getWritableDatabase();
    }

    @Override
    public void setStatus(LicenseStatus status) {
        openDatabase();
        String value;

        switch (status) {
            case Active:
                value = "1";
                break;
            case Inactive:
                value = "0";
                break;
            // Any other status, such as Unknown, writes SQL NULL, which getStatus reads back as
            // Unknown.
            default:
                value = "NULL";
                break;
        }

        database.execSQL("UPDATE License SET Active = " + value);
    }

    public void setLicenseFile(String license) {
        openDatabase();

        // Bound as a parameter. String.valueOf turns a null license into the text "null" rather
        // than SQL NULL.
        database.execSQL("UPDATE License SET LicenseFile = ?", new Object[]{ String.valueOf(license) });
    }
}
