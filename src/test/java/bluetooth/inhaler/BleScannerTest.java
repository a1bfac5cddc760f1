/*
 * Checks advertisement handling: AdvertisingDataParser splits raw bytes into typed length-prefixed
 * structures and stops at one whose length runs past the data, and BleScanner.parseAdvertisement
 * turns the inhaler's manufacturer data into a device and a result type. One sample is used
 * throughout, with only the status byte or the manufacturer id changed.
 */
package bluetooth.inhaler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ble.advertisement.AdvertisingDataElement;
import ble.advertisement.AdvertisingDataParser;
import ble.advertisement.Flags;
import ble.advertisement.LocalName;
import ble.advertisement.ManufacturerData;
import ble.advertisement.Uuid16List;

@RunWith(RobolectricTestRunner.class)
public class BleScannerTest {

    private static final String ADDRESS = "00:11:22:33:44:55";

    /** Flags, 16-bit service UUID 0xFDFE, inhaler manufacturer data, local name, then a cut-off structure. */
    private static byte[] advertisement(int statusFlags) {
        // Each structure is a length byte, counting the type and the data, then the type: 0x01
        // flags, 0x03 16-bit UUIDs, 0xFF manufacturer data, 0x09 complete local name. The 0xFF
        // manufacturer data is 18 bytes, and the last structure claims 9 bytes but carries 2.
        return new byte[]{
                0x02, 0x01, 0x06,
                0x03, 0x03, (byte) 0xFE, (byte) 0xFD,
                0x13, (byte) 0xFF, (byte) 0xA2, 0x05, 0x01, (byte) statusFlags, 0x55, 0x10, 0x0E, 0x00, 0x00, 0x2A, 0x00,
                'S', 'N', '1', '2', '3', '4', '5',
                0x05, 0x09, 'I', 'n', 'h', 'l',
                0x09, (byte) 0xFF, 0x01};
    }

    @Test
    public void parsesAdvertisingStructuresUpToACutOffOne() {
        List<AdvertisingDataElement> elements = AdvertisingDataParser.parse(advertisement(0x40));

        // Four elements, not five: the truncated last structure is dropped without failing the
        // parse.
        assertEquals(4, elements.size());
        assertEquals(0x06, ((Flags) elements.get(0)).getFlags());
        // The UUID bytes FE FD are read little-endian as 0xFDFE.
        assertEquals(0xFDFE, ((Uuid16List) elements.get(1)).getUuids()[0]);
        assertEquals(0x05A2, ((ManufacturerData) elements.get(2)).getManufacturerId());
        assertEquals("Inhl", ((LocalName) elements.get(3)).getName());
    }

    @Test
    public void turnsAnInhalerAdvertisementIntoADevice() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);

        // After the little-endian id come 0x01, the status byte, battery 0x55, a four-byte
        // little-endian clock 10 0E 00 00, which is 3600 seconds, a two-byte model number 2A 00,
        // which is 42 and is shown as NF0042, then the serial text.
        AdvertisementResult newData = BleScanner.parseAdvertisement(device, ADDRESS, "Inhl", advertisement(0x40)).toBlocking().single();
        // Status byte 0x40 alone gives NEW_DATA_FOUND; 0xC0 below sets bit 0x80 as well.
        assertEquals(BleScanner.AdvertisementType.NEW_DATA_FOUND, newData.getResult());
        assertEquals("SN12345", newData.device.serialNumber);
        assertEquals(0x55, newData.device.batteryLevel);
        assertEquals("NF0042", newData.device.hardwareModel);
        // 3600 s after 2000-01-01T00:00Z
        assertEquals(946_688_400_000L, newData.device.deviceClock.getTime());

        // pairing wins over new data
        AdvertisementResult pairing = BleScanner.parseAdvertisement(device, ADDRESS, "Inhl", advertisement(0xC0)).toBlocking().single();
        assertEquals(BleScanner.AdvertisementType.PAIRING_MODE, pairing.getResult());

        // another manufacturer's payload gives nothing
        byte[] foreign = advertisement(0x40);
        // Index 9 is the low byte of manufacturer id 0x05A2, after 7 bytes of flags and UUIDs plus
        // length and type, so zeroing it gives 0x0500 and the scanner emits no item.
        foreign[9] = 0x00;
        assertTrue(BleScanner.parseAdvertisement(device, ADDRESS, "Inhl", foreign).toList().toBlocking().single().isEmpty());
    }
}
