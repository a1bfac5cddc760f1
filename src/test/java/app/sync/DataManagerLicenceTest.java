/*
 * Checks that DataManager hands back no logs for a serial while the licence status is Inactive,
 * although the database holds a log for it. The device and the log are written first through the
 * real DAOs on the test database, and DataManager's other dependencies are passed as null.
 */
package app.sync;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartInhalerLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

import app.database.DeviceInfoDao;
import app.database.LicenseDao;
import app.database.LogDataSource;
import app.database.SmartChatTestEnv;
import license.LicenseStatus;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.database"})
public class DataManagerLicenceTest {

    @Test
    public void givesNoLogsWhileTheLicenceIsInactive() {
        Context context = SmartChatTestEnv.setUp();
        new DeviceInfoDao(context).insert(new SmartInhalerDevice("SN1"));
        new LogDataSource(context).insert(new SmartInhalerLog(new Date(), 1, 3, 0, 0, "SN1", 0, 0, "", 0L, 0));
        LicenseDao licence = new LicenseDao(context);
        DataManager dataManager = new DataManager(new DeviceInfoDao(context), new LogDataSource(context), null, null, null, licence);

        // The status is set only after DataManager is built, yet the fetch below still sees it.
        licence.setStatus(LicenseStatus.Inactive);
        assertEquals(0, dataManager.fetchLogs("SN1", 0, 10, true).size());
    }
}
