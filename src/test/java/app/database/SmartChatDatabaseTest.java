/*
 * Checks, under Robolectric, that the SmartChat database keeps a paired device and a medication
 * log after its cached instance is dropped and the file is opened again. It also checks that a
 * file left at version 30 without the DeviceType column can still store and return a device type
 * once a DAO opens it. Each test starts from SmartChatTestEnv.setUp, which installs the in-memory
 * keystore and clears the cached database instance.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garrira.model.MedicationLog;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartInhalerLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Date;
import java.util.List;

import database.DeviceInfoTable;

// app.database is instrumented so that Robolectric turns SmartChatDatabase's
// System.loadLibrary("sqlcipher") into a no-op.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.database"})
public class SmartChatDatabaseTest {

    private Context context;

    @Before
    public void setUp() {
        context = SmartChatTestEnv.setUp();
    }

    @Test
    public void keepsPairedDeviceAndMedicationLogAcrossReopen() {
        SmartInhalerDevice device = new SmartInhalerDevice("SN123");
        device.address = "00:11:22:33:44:55";
        new PairedDeviceDao(context).savePairedDevice(device, true);

        // The log's serial matches the paired device; the 7 comes back below as log id "7" and
        // 0x1234 as the opt value.
        SmartInhalerLog log = new SmartInhalerLog(new Date(1_700_000_000_000L), 1, 7, 0, 1, "SN123", 0, 0x1234, "", 0L, 0x03);
        new LogDataSource(context).insert(log);

        // a fresh database object opens the same file
        DatabaseProvider.instance = null;
        // Because the cached instance was cleared, these reads go through a newly opened database,
        // so they prove the rows reached the file.
        List<SmartInhalerDevice> paired = new PairedDeviceDao(context).getAllPairedDevices();
        assertEquals(1, paired.size());
        assertEquals("SN123", paired.get(0).serialNumber);
        assertEquals("00:11:22:33:44:55", paired.get(0).address);

        List<MedicationLog> logs = new LogDataSource(context).getLogs(0, 0, "SN123", true, 0L);
        assertEquals(1, logs.size());
        assertEquals("7", logs.get(0).getLogId());
        assertEquals("1", logs.get(0).getEventId());
        assertEquals(0x1234, logs.get(0).getOptValue());
    }

    @Test
    public void upgradesAVersion30FileBeforeStoring() {
        File file = context.getDatabasePath(SmartChatDatabase.ENCRYPTED_DB_NAME);
        file.getParentFile().mkdirs();
        // The old file is written with the platform's plain SQLiteDatabase under the encrypted
        // database's name, so the DAO below finds a version-30 file already there.
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL(DeviceInfoTable.CREATE_TABLE_SQL);
        // Without the DeviceType column, the "DPI" asserted at the end can only be stored if
        // opening a version-30 file adds the column back.
        old.execSQL("ALTER TABLE DeviceInfo DROP COLUMN DeviceType");
        old.setVersion(30);
        old.close();

        SmartInhalerDevice device = new SmartInhalerDevice("SN9");
        device.type = "DPI";
        new DeviceInfoDao(context).insert(device);

        assertEquals("DPI", new DeviceInfoDao(context).findBySerial("SN9").getDeviceType());
    }
}
