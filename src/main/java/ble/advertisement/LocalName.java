package ble.advertisement;

import java.nio.charset.StandardCharsets;

public class LocalName extends AdvertisingDataElement {

    public int type;
    public String name;

    /**
     * The value bytes are the name in UTF-8; type 0x08 marks a shortened name, 0x09 a complete
     * one.
     */
    public LocalName(int type, byte[] data, int offset, int length) {
        this.type = type;
        this.name = new String(data, offset, length, StandardCharsets.UTF_8);
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return (type == 0x08 ? "Shortened local name: " : "Local name: ") + name;
    }
}
