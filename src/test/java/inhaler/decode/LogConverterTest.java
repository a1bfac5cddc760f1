package inhaler.decode;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garrira.model.MedicationLog;
import com.garrira.model.PhysioParams;
import com.garrira.model.PhysiologicalLog;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartInhalerLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.database.DeviceInfoDao;
import app.database.LogDataSource;
import app.database.SmartChatTestEnv;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.database"})
public class LogConverterTest {

    private static MedicationLog log(String eventId, int logId, int flag, int optValue) {
        MedicationLog log = new MedicationLog("SN1", "240101120000", eventId, "" + logId, 0, -1, 0, optValue, "", 0, 0);
        log.setFlag(flag);
        return log;
    }

    private static String value(PhysiologicalLog log, int index) {
        return log.physioParams[index].getValue();
    }

    @Test
    public void decodesInhalationAndDurationFromTheBytes() {
        Context context = SmartChatTestEnv.setUp();
        new DeviceInfoDao(context).insert(new SmartInhalerDevice("SN1"));
        LogDataSource store = new LogDataSource(context);
        // stored inhalations: id 5 clean, id 8 with exhalation detected
        store.insert(new SmartInhalerLog(new Date(), 101, 5, 0, 0, "SN1", 0, 0x1E28, "", 0L, 0x01));
        store.insert(new SmartInhalerLog(new Date(), 101, 8, 0, 0, "SN1", 0, 0x1E28, "", 0L, 0x05));

        List<PhysiologicalLog> decoded = LogConverter.convertLogs(Arrays.asList(
                log("101", 5, 0x01, 0x1E28),   // peak 40, mean 30 L/min
                log("102", 6, 0, 0x040C),      // 600 ms, peak after 200 ms, after a clean inhalation
                log("102", 9, 0, 0x040C),      // after an inhalation with exhalation
                log("1", 10, 0, 0)));          // no decoder

        PhysiologicalLog inhalation = decoded.get(0);
        assertEquals(Arrays.asList("true", "false", "false", "40", "30"),
                Arrays.asList(value(inhalation, 0), value(inhalation, 1), value(inhalation, 2), value(inhalation, 3), value(inhalation, 4)));
        PhysiologicalLog duration = decoded.get(1);
        assertEquals(Arrays.asList("600", "0.30", "200"), Arrays.asList(value(duration, 0), value(duration, 1), value(duration, 2)));
        assertEquals("-1", value(decoded.get(2), 1));
        assertEquals(null, decoded.get(3).physioParams);
        assertEquals(102, duration.getLogEventId());
        assertEquals(6, duration.getDeviceLogId());
    }
}
