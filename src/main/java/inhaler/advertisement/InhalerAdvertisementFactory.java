/*
 * Chooses an inhaler advertisement class from a manufacturer data entry, returning null when the
 * payload is shorter than three bytes, the company id differs or the protocol version is not 1.
 */
package inhaler.advertisement;

import com.ixrovik.smartchat.logging.ApplicationLogManager;

import ble.advertisement.ManufacturerData;

public class InhalerAdvertisementFactory {

    public static final int MANUFACTURER_ID = 0x05a2;

    public static final String LOG_TAG = "d";

    public static InhalerAdvertisement createAdvertisement(ManufacturerData manufacturerData) {
        byte[] data = manufacturerData.getData();
        if (data == null || data.length < 3) {
            return null;
        }
        int i=0;

        // Little-endian, so MANUFACTURER_ID arrives as bytes A2 05; the id is logged in decimal,
        // as 1442.
        int id = (data[i++] & 0xff) | ((data[i++] & 0xff) << 8);
        ApplicationLogManager.debug("Manufacturer id: " + id);
        if (id != MANUFACTURER_ID) {
            ApplicationLogManager.debug("cannot handle old firmware here.");
            return null;
        }

        int protocolVersion = data[i++] & 0xff;
        if (protocolVersion == 0x01) {
            return new DefaultInhalerAdvertisement(manufacturerData);
        }

        return null;
    }
}
