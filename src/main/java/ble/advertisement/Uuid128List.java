/*
 * Parses the 128-bit service UUIDs of an advertising element into text, one string per whole
 * sixteen-byte group; toString joins them with commas.
 */
package ble.advertisement;

public class Uuid128List extends AdvertisingDataElement {

    public int type;
    public String[] uuids;

    /**
     * Each UUID is sixteen value bytes, little-endian, kept as 8-4-4-4-12 text. Bytes left over at
     * the end are ignored.
     */
    public Uuid128List(int type, byte[] data, int offset, int length) {
        this.type = type;
        // The count comes from integer division, so a length of 34 gives two UUIDs.
        uuids = new String[length / 16];
        for (int i = 0; i < uuids.length; ++i) {
            // The four words are read from the lowest address to the highest, so timeLow holds the
            // most significant bytes, and formatUuid receives them most significant first.
            int clkBytes = readInt(data, offset);
            int timeHighClk = readInt(data, offset + 4);
            int timeMidHigh = readInt(data, offset + 8);
            int timeLow = readInt(data, offset + 12);
            uuids[i] = formatUuid(timeLow, timeMidHigh, timeHighClk, clkBytes);
            // The offset parameter itself moves on, so the next pass reads the next group.
            offset += 16;
        }
    }

    /**
     * Four bytes, little-endian.
     */
    private static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8)
                | ((data[offset + 2] & 0xff) << 16) | ((data[offset + 3] & 0xff) << 24);
    }

    public int getType() {
        return type;
    }

    public String[] getUuids() {
        return uuids;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("128-bit UUIDs: ");
        for (int i = 0; i < uuids.length; ++i) {
            if (i > 0)
                sb.append(",");
            sb.append(uuids[i]);
        }
        return new String(sb);
    }
}
