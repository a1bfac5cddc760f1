/*
 * Persists advertisement records in the Advertisements table of the shared encrypted database and
 * tracks their sync state through the is_sync flag. A sync pass reads the newest unsynced batch
 * with getUnsynced and flags an inclusive id range with markSynced. deleteSynced later trims old
 * synced rows, keeping a recent window and any rows the caller wants kept. Every method first
 * calls openDatabase, which refreshes the database field from the shared helper, so that field
 * only holds a usable handle after such a call.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.ixrovik.smartchat.comms.Constants;

import java.util.ArrayList;
import java.util.List;

import database.AdvertisementTable;
import model.StoredAdvertisement;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class AdvertisementDao implements AdvertisementRepository {
    /**
     * Tolerance added to the caller's timestamp when findLatestForSerial filters on
     * last_sync_time.
     */
    public static final long SYNC_WINDOW_MS = 5000L; // 5 seconds in millis

    public SmartChatDatabase databaseHelper;
    /**
     * Reassigned on every openDatabase call.
     */
    public SQLiteDatabase database;

    public AdvertisementDao(Context context) {
        databaseHelper = DatabaseProvider.getDatabase(context);
    }


    @Override
    public void insert(StoredAdvertisement advertisement) {
        ContentValues cvs = AdvertisementTable.toContentValues(advertisement);
        openDatabase();
        database.insert("Advertisements", null, cvs);
    }

    @Override
    public void deleteSynced(List<StoredAdvertisement> excludeAdvertisements) {
        openDatabase();

        // getTrimOffset opens the database again itself before it queries.
        int trimOffset = getTrimOffset();

        StringBuilder whereClause = new StringBuilder();
        // Only synced rows below the offset are deleted. For example, a latest synced id of 1500
        // gives offset 501, so only ids 1 to 500 can be deleted.
        whereClause.append("is_sync = 1 AND id < ").append(trimOffset);

        for (StoredAdvertisement ad : excludeAdvertisements) {
            // Each excluded advertisement adds its own AND condition, so an empty list leaves only
            // the synced and offset tests.
            whereClause.append(" AND id != ").append(ad.getId());
        }

        database.delete(
                "Advertisements",
                whereClause.toString(),
                null
        );
    }

    // Keeps the newest 999 synced rows below the latest synced id
    public final int getTrimOffset() {
        StoredAdvertisement ad = getLatestSynced();

        // For example, a latest synced id of 1200 gives 201. A latest id of 500 gives -499, which
        // the next line clamps to 0 so nothing is trimmed. No synced row also gives 0.
        int trimOffset = ad == null ? 0 : ad.getId() - 999;
        trimOffset = trimOffset < 0 ? 0 : trimOffset;
        return trimOffset;
    }

    public final StoredAdvertisement getLatestSynced() {
        openDatabase();

        Cursor cursor = null;
        try {
            cursor = database.query(
                    "Advertisements",
                    AdvertisementTable.COLUMNS,
                    "is_sync =  1",
                    null,
                    null,
                    null,
                    "id DESC ",
                    "1"
            );

            // No synced rows yields null, which getTrimOffset treats as offset 0.
            if (cursor == null || cursor.getCount() < 1) {
                return null;
            }

            if (!cursor.moveToFirst()) {
                return null;
            }

            return AdvertisementTable.fromCursor(cursor);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    public void openDatabase() throws SQLException {
        database = databaseHelper.getWritableDatabase();
    }

    @Override
    public List<StoredAdvertisement> getUnsynced() {
        openDatabase();

        // Newest first and capped at Constants.DataSize rows, so when more rows are pending the
        // older unsynced ones wait for a later call.
        Cursor cursor = database.query(
                "Advertisements",
                AdvertisementTable.COLUMNS,
                "is_sync = 0 ",
                null,
                null,
                null,
                "id DESC ",
                Constants.DataSize + ""
        );

        if (cursor == null) {
            cursor.close();
            return null;
        }

        // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        List<StoredAdvertisement> advertisementList = new ArrayList<>();

        // Iterate and get all data
        while (!cursor.isAfterLast()) {
            StoredAdvertisement advertisement = AdvertisementTable.fromCursor(cursor);
            advertisementList.add(advertisement);
            cursor.moveToNext();
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }

        return advertisementList;
    }

    @Override
    public void markSynced(int startId, int endId) {
        openDatabase();

        // The range is inclusive at both ends, and both ids are concatenated directly into the
        // SQL.
        database.execSQL("UPDATE Advertisements SET is_sync = 1  WHERE id >= " + startId
                + " AND id <= " + endId);
    }

    @Override
    public StoredAdvertisement findLatestForSerial(String serial, long timeStampInMillis) {
        openDatabase();

        // A row qualifies only if it has this serial, new_data_available is 0, and last_sync_time
        // is below the timestamp plus 5000 ms. For example, a timestamp of 10000 admits
        // last_sync_time values up to 14999. The qualifying row with the highest id is returned.
        Cursor cursor = database.query(
                "Advertisements",
                AdvertisementTable.COLUMNS,
                "serial = ?  AND new_data_available = 0  AND last_sync_time < " + (timeStampInMillis + SYNC_WINDOW_MS),
                new String[]{ String.valueOf(serial) },
                null,
                null,
                "id DESC ",
                "1"
        );

        // When no row qualifies, the method returns null.
        if (cursor != null && cursor.getCount() >= 1) {
            cursor.moveToFirst();
            StoredAdvertisement result = AdvertisementTable.fromCursor(cursor);
            if (!cursor.isClosed()) {
                cursor.close();
            }

            return result;
        }

        cursor.close();
        return null;
    }
}
