/*
 * Turns the six address bytes of an advertising element into colon-separated text once, at
 * construction; toString only adds a label.
 */
package ble.advertisement;

public class PublicTargetAddress extends AdvertisingDataElement {

    public String address;

    /**
     * Six value bytes, least significant first, shown most significant first, e.g.
     * "C0:11:22:33:44:55".
     */
    public PublicTargetAddress(byte[] data, int offset) {
        StringBuffer sb = new StringBuffer();
        // Counting i down from 5 to 0 reverses the byte order, and the test below leaves out the
        // colon after the last byte.
        for (int i = 5; i >= 0; --i) {
            sb.append(toHex8(data[offset + i] & 0xff));
            if (i > 0)
                sb.append(":");
        }
        this.address = new String(sb);
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "Public target address: " + address;
    }
}
