/*
 * Holds the payload of a manufacturer-specific advertising entry, keeping the two-byte
 * little-endian company id both in its own field and inside the copied bytes.
 */
package ble.advertisement;

public class ManufacturerData extends AdvertisingDataElement {
    
    public int manufacturerId;
    public byte[] data;
    
    public ManufacturerData(byte[] data, int offset, int length) {
        manufacturerId = (data[offset++] & 0xff) | (((data[offset++] & 0xff) << 8));
        this.data = new byte[length];
        // Copying starts back at the id bytes, so data holds all length bytes with the id at
        // indexes 0 and 1; e.g. bytes A2 05 01 give id 0x05A2 and three bytes of data.
        System.arraycopy(data, offset-2, this.data, 0, length);
    }
    
    public byte[] getData() {
        return data;
    }
    
    public int getManufacturerId() {
        return manufacturerId;
    }
    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Manufacturer data (manufacturer: "+toHex16(manufacturerId)+"): ");
        
        for (int i = 0; i < data.length; ++i) {
            if (i > 0)
                sb.append(",");
            sb.append(toHex8(data[i] & 0xff));
        }
        
        return new String(sb);
    }
}
