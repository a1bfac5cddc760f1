/*
 * Keeps the type and a copy of the bytes of an advertising entry that has no dedicated class, and
 * prints them for diagnostics.
 */
package ble.advertisement;

public class UnknownData extends AdvertisingDataElement {

    public int type;
    public byte[] data;
    
    public UnknownData(int type, byte[] data, int offset, int length) {
        this.type = type;
        
        this.data = new byte[length];
        System.arraycopy(data, offset, this.data, 0, length);
    }
    
    public byte[] getData() {
        return data;
    }
    
    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("unknown type: 0x"+Integer.toHexString(type)+" ");

        for (int i = 0; i < data.length; ++i) {
            if (i > 0)
                sb.append(",");
            // Digits are not zero-padded, so a byte 0x05 prints as 0x5.
            sb.append("0x"+Integer.toHexString(data[i] & 0xff));
        }

        return new String(sb);
    }
}
