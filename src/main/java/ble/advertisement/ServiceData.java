/*
 * Holds a 16-bit UUID service data entry: a little-endian UUID followed by the service's own
 * bytes.
 */
package ble.advertisement;

public class ServiceData extends AdvertisingDataElement {

    public int uuid;
    public byte[] data;
    
    public ServiceData(byte[] data, int offset, int length) {
        uuid = (data[offset++] & 0xff) | ((data[offset++] & 0xff) << 8);
        // Unlike ManufacturerData, the stored bytes exclude the two UUID bytes; a length below 2
        // makes the array size negative and throws NegativeArraySizeException.
        this.data = new byte[length-2];
        System.arraycopy(data, offset, this.data, 0, length-2);
    }
    
    public byte[] getData() {
        return data;
    }
    
    public int getUuid() {
        return uuid;
    }
    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Service data (uuid: "+toHex16(uuid)+"): ");
        
        for (int i = 0; i < data.length; ++i) {
            if (i > 0)
                sb.append(",");
            sb.append(toHex8(data[i] & 0xff));
        }
        
        return new String(sb);
    }
}
