/*
 * Decodes an inhaler's manufacturer advertising payload into status fields and turns it into a
 * scan result. The constructor reads fields in a fixed order against a counter of remaining bytes,
 * skipping any field the payload is too short for, so unread fields keep 0 or null. The flag
 * getters and getMode read the flags byte, and toDevice copies the decoded values into a new
 * device model along with the mode and raw bytes.
 */
package inhaler.advertisement;

import android.bluetooth.BluetoothDevice;

import com.garrira.model.SmartInhalerDevice;

import bluetooth.inhaler.AdvertisementResult;
import bluetooth.inhaler.BleScanner;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class InhalerStatusData extends InhalerManufacturerData {
    /**
     * Unix seconds at 2000-01-01 00:00 UTC (946684800), computed once at class load; device sync
     * times are counted from this point.
     */
    public static final int EPOCH_2000_SECONDS = (int) (DateTime.now(DateTimeZone.UTC).withYear(2000).withMonthOfYear(1).withDayOfMonth(1).withTimeAtStartOfDay().getMillis() / 1000);

    public static final int PAIRING_FLAG = 0x80;
    public static final int NEW_DATA_FLAG = 0x40;
    public static final int CHARGING_FLAG = 0x20;

    public byte flags;

    public int batteryLevel;

    // seconds since the Unix epoch, 0 if never synced
    public int lastSyncTime;

    public int nfNumber;
    public byte[] serialNumberBytes;

    public byte[] rawData;

    /**
     * Layout, little-endian throughout: bytes 0-1 company id, 2 protocol version, 3 flags, 4
     * battery, 5-8 sync time, 9-10 nfNumber, and the rest the serial number; e.g. a 14-byte
     * payload leaves 3 bytes for the serial.
     */
    public InhalerStatusData(byte[] data, int offset, int length) {
        int i = offset;

        rawData = new byte[length];
        System.arraycopy(data, offset, rawData, 0, length);

        // need at least two bytes for company id - the UUID
        if (length >= 2)
            manufacturerId = (data[i++] & 0xff) | ((data[i++] & 0xff) << 8);

        // Subtracted even when the id was not read, so a payload shorter than 2 drives the counter
        // below zero and every later check fails.
        length -= 2;

        // need one more for protocol version
        if (length > 0)
            protocolVersion = data[i++] & 0xff;

        --length;
        //need one more for flags
        if (length > 0)
            flags = data[i++];

        --length;
        //need one more for battery
        if (length > 0)
            batteryLevel = data[i++] & 0xff;

        --length;
        //need four bytes for sync time
        if (length >= 4) {
            int t = (data[i++] & 0xff) | ((data[i++] & 0xff) << 8) | ((data[i++] & 0xff) << 16) | ((data[i++] & 0xff) << 24);
            // A zero or negative raw value (top bit set) is stored as 0; e.g. t = 86400 gives
            // 946771200, one day after the 2000 epoch.
            lastSyncTime = t > 0 ? EPOCH_2000_SECONDS + t : 0;
        }

        length -= 4;
        //Two bytes for the nfNumber
        if (length >= 2) {
            nfNumber = (data[i++] & 0xff) | ((data[i++] & 0xff) << 8);
        }

        length -= 2;
        //the device serial number should be the last bytes of the advertisement
        if (length > 0) {
            serialNumberBytes = new byte[length];
            System.arraycopy(data, i, serialNumberBytes, 0, length);
        }
    }

    @Override
    public byte[] getRawData() {
        return rawData;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getLastSyncTime() {
        return lastSyncTime;
    }

    public String getNfNumber() {
        // Zero-padded to four digits, e.g. 42 becomes NF0042; gives NF0000 when the payload had no
        // nfNumber bytes.
        return String.format("NF%04d", nfNumber);
    }

    public final BleScanner.AdvertisementType getMode() {
        // Pairing takes precedence, so a flags byte with both 0x80 and 0x40 set reports
        // PAIRING_MODE.
        if (isPairingMode()) {
            return BleScanner.AdvertisementType.PAIRING_MODE;
        }
        if (isNewDataAvailable()) {
            return BleScanner.AdvertisementType.NEW_DATA_FOUND;
        }
        return BleScanner.AdvertisementType.GENERIC_MODE;
    }

    public String getSerialNumber() {
        if (serialNumberBytes == null) {
            return null;
        }
        // Decodes with the platform default charset.
        return new String(serialNumberBytes);
    }

    public boolean isCharging(){
        return (flags & CHARGING_FLAG) > 0;
    }

    public boolean isNewDataAvailable() {
        return (flags & NEW_DATA_FLAG) > 0;
    }

    public boolean isPairingMode() {
        // flags is sign-extended before the mask, but the mask keeps only its own bit, so a raw
        // 0x80 (-128) still yields 0x80 and true.
        return (flags & PAIRING_FLAG) > 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Manufacturer data (manufacturer: " + getManufacturerHex() + "): \n");
        sb.append("Protocol version: "+ getProtocolVersion()+" \n");
        sb.append("Battery level: "+ getBatteryLevel()+" \n");
        sb.append("Last sync time: "+ getLastSyncTime()+" \n");
        sb.append("NFNumber: "+ getNfNumber()+" \n");
        sb.append("SerialNumber: "+ getSerialNumber()+" \n");
        sb.append("Pairing Mode: "+ isPairingMode() +" \n");
        sb.append("New data available: "+ isNewDataAvailable()+" \n");
        sb.append("Charging: "+ isCharging()+" \n");


        return new String(sb);
    }

    @Override
    public AdvertisementResult toDevice(BluetoothDevice bluetoothDevice, String address, String deviceName) {
        SmartInhalerDevice device = new SmartInhalerDevice(this.getSerialNumber(), 0, new Date());
        device.serialNumber = this.getSerialNumber();
        device.batteryLevel = this.getBatteryLevel();
        device.hardwareModel = this.getNfNumber();
        // The cast to long before multiplying keeps the seconds-to-milliseconds step from
        // overflowing int; a lastSyncTime of 0 yields the Unix epoch date.
        device.deviceClock = new Date( (long) this.getLastSyncTime() * 1000);
        device.bluetoothDevice = bluetoothDevice;
        device.address = address;
        device.deviceName = deviceName;

        device.startLogId = 0;
        device.endLogId = 0;

        AdvertisementResult advertisementResult = new AdvertisementResult(device, this.getMode());
        advertisementResult.setRawBytes(this.getRawData());
        return advertisementResult;
    }
}
