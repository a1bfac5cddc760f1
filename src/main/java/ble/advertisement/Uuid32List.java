/*
 * Parses the 32-bit service UUIDs of an advertising element into ints; toString lists them through
 * toHex32, separated by commas.
 */
package ble.advertisement;

public class Uuid32List extends AdvertisingDataElement {

    public int type;
    public int[] uuids;

    /**
     * Each UUID is four value bytes, little-endian. Bytes left over at the end are ignored.
     */
    public Uuid32List(int type, byte[] data, int offset, int length) {
        this.type = type;
        // A length of 10 gives two entries.
        uuids = new int[length / 4];
        for (int i = 0; i < uuids.length; ++i) {
            // The bytes are read low first, left to right. A last byte of 0x80 or more makes the
            // int negative: 0x01, 0x00, 0x00, 0x80 gives 0x80000001.
            uuids[i] = (data[offset++] & 0xff) | ((data[offset++] & 0xff) << 8)
                    | ((data[offset++] & 0xff) << 16) | ((data[offset++] & 0xff) << 24);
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
        sb.append("32-bit UUIDs: ");
        for (int i = 0; i < uuids.length; ++i) {
            if (i > 0)
                sb.append(",");
            sb.append(toHex32(uuids[i]));
        }
        return new String(sb);
    }
}
