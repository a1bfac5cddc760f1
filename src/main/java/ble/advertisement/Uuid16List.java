/*
 * Parses the 16-bit service UUIDs of an advertising element into ints; toString lists them through
 * toHex16, separated by commas.
 */
package ble.advertisement;

public class Uuid16List extends AdvertisingDataElement {

    public int type;
    public int[] uuids;

    /**
     * Each UUID is two value bytes, little-endian. An odd last byte is ignored.
     */
    public Uuid16List(int type, byte[] data, int offset, int length) {
        this.type = type;
        // A length of 5 gives two entries.
        uuids = new int[length / 2];
        for (int i = 0; i < uuids.length; ++i) {
            // Java evaluates the two offset++ reads left to right, so the first byte is the low
            // one: 0x0D, 0x18 gives 0x180D.
            uuids[i] = (data[offset++] & 0xff) | ((data[offset++] & 0xff) << 8);
        }
    }

    public int getType() {
        return type;
    }

    public int[] getUuids() {
        return uuids;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("16-bit UUIDs: ");
        for (int i = 0; i < uuids.length; ++i) {
            if (i > 0)
                sb.append(",");
            sb.append(toHex16(uuids[i]));
        }
        return new String(sb);
    }
}
