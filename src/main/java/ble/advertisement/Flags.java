package ble.advertisement;

public class Flags extends AdvertisingDataElement {

    public int flags;

    /**
     * The flags are the single value byte, e.g. 0x06 for LE General Discoverable and BR/EDR not
     * supported.
     */
    public Flags(byte[] data, int offset) {
        this.flags = data[offset] & 0xff;
    }

    public int getFlags() {
        return flags;
    }

    @Override
    public String toString() {
        return "Flags: " + toHex8(flags);
    }
}
