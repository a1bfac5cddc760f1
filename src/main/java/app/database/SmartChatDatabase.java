package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixrovik.smartchat.logging.ApplicationLogManager;

import java.io.File;

import app.security.DbKeyProvider;
import database.DeviceInfoTable;
import database.LicenseTable;
import database.MedicationLogTable;
import database.PairedDeviceTable;
import database.PhysiologicalLogTable;
import database.SmartChatConfigTable;
import database.SmartinhalerReminderTable;
import net.zetetic.database.sqlcipher.SQLiteConnection;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook;
import android.database.sqlite.SQLiteException;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;
import util.CryptoUtils;

/**
 * Owns the SQLCipher database file. It migrates any plaintext copy, re-keys to the device key, and
 * only then builds the helper.
 */
public class SmartChatDatabase {
    public static final String LOG_TAG = "b";
    public static final String PLAIN_DB_NAME = "smartchat.db";
    public static final String ENCRYPTED_DB_NAME = "smartchat-encrypted.db";
    public static final String ENCRYPTED_KEY_CIPHER = "W/LleuMDltdDnUYJvq190uTh0UJJm6+NEjC3cQfpdl0=";

    public static final int DATABASE_VERSION = 31;
    public final Context context;

    public SQLiteOpenHelper helper;

    public SmartChatDatabase(Context context, DbKeyProvider provider){
        // The native library must be loaded before the SQLCipher calls later in this constructor.
        System.loadLibrary("sqlcipher");
        this.context = context;

        // Migrate any unencrypted database to encrypted one
        migrateUnencryptedDatabase();

        // Ensure proper key is sent to encrypted database regardless of version
        ensureEncrypted(context, provider);

        // Built last, so it opens with the device key the file carries after migration and
        // re-keying. Migration must run before ensureEncrypted because it writes with the static
        // key.
        helper = createHelper(context, provider.getOrCreateDbKey());
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    /**
     * @deprecated use {@link DbKeyProvider} class instead
     */
    @Deprecated
    public static String getEncryptionKey() {
        try {
            return CryptoUtils.aesDecryptBase64(ENCRYPTED_KEY_CIPHER);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Migrates smartchat.db to the encrypted smartchat-encrypted.db, encrypted with the static key */
    public final void migrateUnencryptedDatabase() {
        File unencryptedDbFile = context.getDatabasePath(PLAIN_DB_NAME);
        File encryptDbFile = context.getDatabasePath(ENCRYPTED_DB_NAME);

        // Check if unencrypted database exists, if not we assume fresh install
        if (!unencryptedDbFile.exists()) {
            return;
        }

        // Open unencrypted database
        SQLiteDatabase unencryptedDb = SQLiteDatabase.openOrCreateDatabase(unencryptedDbFile, "", null, null, null);
        // The version is read before export so the encrypted copy keeps it. At version 0 the
        // helper would run onCreate instead of onUpgrade.
        int encryptedDatabaseVersion = unencryptedDb.getVersion();

        // Migrate database
        boolean exported = false;
        try {
            unencryptedDb.rawExecSQL("ATTACH DATABASE '" + encryptDbFile.getAbsolutePath() + "' AS encrypted KEY '" + getEncryptionKey() + "'");
            // Copies the schema and data into the attached encrypted database.
            unencryptedDb.rawExecSQL("SELECT sqlcipher_export('encrypted')");
            unencryptedDb.rawExecSQL("DETACH DATABASE encrypted");
            unencryptedDb.close();
            exported = true;
        } finally {
            // Delete previous database once the encrypted copy exists
            if (exported && unencryptedDbFile.delete()) {
                ApplicationLogManager.debug(LOG_TAG, PLAIN_DB_NAME + " is deleted");
            }
        }

        // Open encrypted database to set version
        SQLiteDatabase encryptedDb = SQLiteDatabase.openOrCreateDatabase(encryptDbFile, getEncryptionKey(), null, null, null);
        encryptedDb.setVersion(encryptedDatabaseVersion);
        encryptedDb.close();
    }

    /**
     * Runs for a fresh database and again for upgrades from below 19. The Advertisements table
     * uses IF NOT EXISTS.
     */
    public final void createTables(SQLiteDatabase database) {
        // Add MedicationLog Table
        database.execSQL(MedicationLogTable.CREATE_TABLE_SQL);

        // Add DeviceInfo Table
        database.execSQL(DeviceInfoTable.CREATE_TABLE_SQL);

        // Add Paired Table
        database.execSQL(PairedDeviceTable.CREATE_TABLE_SQL);

        // Add SmartChatConfig Table
        database.execSQL(SmartChatConfigTable.CREATE_TABLE_SQL);

        // Add SmartinhalerReminder Table
        database.execSQL(SmartinhalerReminderTable.CREATE_TABLE_SQL);


        // Add Advertisement Table
        database.execSQL("CREATE TABLE IF NOT EXISTS Advertisements (id INTEGER PRIMARY KEY AUTOINCREMENT,serial TEXT, battery_level INTEGER, last_sync_time INTEGER, time_stamp INTEGER, raw_data TEXT, is_sync INTEGER, rssi INTEGER, new_data_available INTEGER);");

        // Add License table
        database.execSQL(LicenseTable.CREATE_TABLE_SQL);
        // Every call inserts one more License row. LicenseDao reads with LIMIT 1 and updates
        // without a WHERE clause.
        seedLicense(database);

        // Physiological Logs
        database.execSQL(PhysiologicalLogTable.CREATE_TABLE_SQL);
    }

    public final void upgradeTables(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Databases older than 19 have these five tables dropped, losing their data. No switch
        // case below matches such a version.
        if (oldVersion < 19) {
            database.execSQL("DROP TABLE IF EXISTS 'MedicationLog'");
            database.execSQL("DROP TABLE IF EXISTS 'DeviceInfo'");
            database.execSQL("DROP TABLE IF EXISTS PairedDevice");
            database.execSQL("DROP TABLE IF EXISTS SmartChatConfig");
            database.execSQL("DROP TABLE IF EXISTS SmartinhalerReminder");
            // Recreate the dropped tables.
            createTables(database);
        }
        // Cases fall through, so each start version applies every later step in order. For
        // example, 24 runs the steps for 24, 25, 27, 28, 29 and 30.
        switch (oldVersion) {
            case 19:
                // Add new field to MedicationLog Table
                database.execSQL("ALTER TABLE MedicationLog ADD COLUMN flag integer");
                // Fall through to next upgrade.
            case 20:
                database.execSQL("ALTER TABLE MedicationLog ADD COLUMN InhalationDetectionEnabled integer");
                database.execSQL("ALTER TABLE MedicationLog ADD COLUMN IsValidInhalation integer");
                database.execSQL("ALTER TABLE MedicationLog ADD COLUMN OrientationDetectionEnabled integer");
                database.execSQL("ALTER TABLE MedicationLog ADD COLUMN IsValidOrientation integer");
                // Fall through to next upgrade.
            case 21:
                // Add extra fields for feature states
                database.execSQL("ALTER TABLE DeviceInfo ADD COLUMN InhalationDetectionState text");
                database.execSQL("ALTER TABLE DeviceInfo ADD COLUMN OrientationDetectionState text");
                database.execSQL("ALTER TABLE DeviceInfo ADD COLUMN ReminderState text");
                // Fall through to next upgrade.
            case 22:
                // Add extra field for ModelNumber
                database.execSQL("ALTER TABLE DeviceInfo ADD COLUMN ModelNumber text");
                // Fall through to next upgrade.
            case 23:
                // Recreate 'MedicationLog' with the current schema.
                database.execSQL("ALTER TABLE MedicationLog RENAME TO Temp_MedicationLog");
                database.execSQL(MedicationLogTable.CREATE_TABLE_SQL);
                // Now copy the old data from old table to new table and drop the old table.
                StringBuilder cols = new StringBuilder();
                for (String val : MedicationLogTable.COLUMNS) {
                    cols.append(" ").append(val).append(", ");
                }
                // Cuts the trailing comma and space, so " a,  b, " becomes " a,  b".
                String columnList = cols.substring(0, cols.lastIndexOf(","));
                // Copies only the current COLUMNS, and each of them must exist in the old table.
                database.execSQL("INSERT INTO MedicationLog (" + columnList + ") SELECT " + columnList + " FROM Temp_MedicationLog");
                database.execSQL("DROP TABLE Temp_MedicationLog");
                // Fall through to next upgrade.
            case 24:
                // Add extra field for time-zone
                database.execSQL("ALTER TABLE DeviceInfo ADD COLUMN UtcOffsetInMilliseconds integer");
                // Fall through to next upgrade.
            case 25:
                // Add Advertisement Table
                database.execSQL("CREATE TABLE IF NOT EXISTS Advertisements (id INTEGER PRIMARY KEY AUTOINCREMENT,serial TEXT, battery_level INTEGER, last_sync_time INTEGER, time_stamp INTEGER, raw_data TEXT, is_sync INTEGER, rssi INTEGER, new_data_available INTEGER);");

                //Fall through to next upgrade.
            case 27:
                // Add License table
                database.execSQL(LicenseTable.CREATE_TABLE_SQL);
                seedLicense(database);

                // Fall through to next upgrade
            case 28:
                // Add Physiological Logs
                database.execSQL(PhysiologicalLogTable.CREATE_TABLE_SQL);
                // Fall through to next upgrade.
            case 29:
                // Add AllRawDeviceData field
                database.execSQL("ALTER TABLE DeviceInfo ADD COLUMN AllRawDeviceData text");
                // Fall through to next upgrade.
            case 30:
                // Add DeviceType field
                database.execSQL("ALTER TABLE DeviceInfo ADD COLUMN DeviceType text");
        }
    }

    /**
     * DATABASE_VERSION decides whether onCreate or onUpgrade runs when the file is opened.
     */
    public final SQLiteOpenHelper createHelper(Context context, String key) {
        return new SQLiteOpenHelper(
                context,
                ENCRYPTED_DB_NAME,
                key,
                null,
                DATABASE_VERSION,
                0,
                null,
                new SQLiteDatabaseHook() {
                    @Override
                    public void preKey(SQLiteConnection connection) {
                        // Noop
                    }

                    @Override
                    public void postKey(SQLiteConnection connection) {
                        // Migrates databases created with older SQLCipher versions.
                        connection.executeForString("PRAGMA cipher_migrate", null, null);
                    }
                },
                true
        ) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                createTables(database);
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                upgradeTables(database, oldVersion, newVersion);
            }
        };
    }

    /** Ensures the database at the specified location is encrypted. New device installs
     *  and previous installations will be re-keyed with the new dynamic password.
     */
    public final void ensureEncrypted(Context context, DbKeyProvider provider) {
        File newDatabase = context.getDatabasePath(ENCRYPTED_DB_NAME);

        // Device-specific database key
        String dynamicKey = provider.getOrCreateDbKey();

        // On a fresh install this creates an empty file keyed with the device key, so no re-key is
        // needed.
        try {
            // Try opening database with device-specific key
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(newDatabase, dynamicKey, null, null, null);
            db.close();

        } catch (SQLiteException e) {
            // Opening failed, so database exists but uses static key - re-key!
            SQLiteOpenHelper oldHelper = createHelper(context, getEncryptionKey());

            // Opening through the helper runs cipher_migrate and any pending onCreate or onUpgrade
            // before the re-key.
            SQLiteDatabase db = oldHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(String.format("PRAGMA rekey = \"%s\";", dynamicKey));
            cursor.moveToFirst();
            cursor.close();
            db.close();
        }
    }

    /**
     * Both columns start as NULL, which LicenseDao.getStatus reports as Unknown.
     */
    public final void seedLicense(SQLiteDatabase database) {
        ContentValues row = new ContentValues();
        row.putNull("Active");
        row.putNull("LicenseFile");
        database.insert("License", null, row);
    }
}
