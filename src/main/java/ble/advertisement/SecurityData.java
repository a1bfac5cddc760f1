package ble.advertisement;

public class SecurityData extends AdvertisingDataElement {

    public int type;
    public byte[] data;

    /**
     * Class of device (0x0D), pairing hash C (0x0E), randomizer R (0x0F) or TK value (0x10): the
     * type and a copy of the value bytes.
     */
    public SecurityData(int type, byte[] data, int offset, int length) {
        this.type = type;
        this.data = new byte[length];
        System.arraycopy(data, offset, this.data, 0, length);
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Security data (type: " + toHex8(type) + "): ");
        for (int i = 0; i < data.length; ++i) {
            if (i > 0)
                sb.append(",");
            sb.append(toHex8(data[i] & 0xff));
        }
        return new String(sb);
    }
}
