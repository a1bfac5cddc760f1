/*
 * Holds one advertising element's appearance value, read once in the constructor and printed
 * through toHex16.
 */
package ble.advertisement;

public class Appearance extends AdvertisingDataElement {

    public int appearance;

    /**
     * The appearance is the first two value bytes, little-endian.
     */
    public Appearance(byte[] data, int offset, int length) {
        // The bytes 0x41, 0x03 give 0x0341.
        appearance = (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8);
    }

    public int getAppearance() {
        return appearance;
    }

    @Override
    public String toString() {
        return "Appearance: " + toHex16(appearance);
    }
}
