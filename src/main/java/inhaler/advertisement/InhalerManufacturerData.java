/*
 * Base for decoded inhaler manufacturer payloads: subclasses fill manufacturerId and
 * protocolVersion while parsing, keep the raw bytes, and turn themselves into an
 * AdvertisementResult through toDevice.
 */
package inhaler.advertisement;

import android.bluetooth.BluetoothDevice;

import ble.advertisement.AdvertisingDataElement;

import bluetooth.inhaler.AdvertisementResult;

public abstract class InhalerManufacturerData extends AdvertisingDataElement {

    public int manufacturerId;
    public int protocolVersion;

    public String getManufacturerHex() {
        // Renders the id as four uppercase hex digits, e.g. 1442 as 05A2.
        return toHex16(manufacturerId);
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    abstract public AdvertisementResult toDevice(BluetoothDevice bluetoothDevice, String address, String deviceName);

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Manufacturer data (manufacturer: " + getManufacturerHex() + "): \n");
        sb.append("Protocol version: "+ getProtocolVersion()+" \n");
        return new String(sb);
    }

    public abstract byte[] getRawData();
}
