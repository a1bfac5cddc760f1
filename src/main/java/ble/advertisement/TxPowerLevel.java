/*
 * Holds one signed power byte, so a raw 0xF4 is kept as -12 and printed as "-12 dBm".
 */
package ble.advertisement;

public class TxPowerLevel extends AdvertisingDataElement {

    public byte powerLevel;

    public TxPowerLevel(byte[] data, int offset) {
        this.powerLevel = data[offset];
    }

    public byte getPowerLevel() {
        return powerLevel;
    }

    @Override
    public String toString() {
        return "TX Power Level: " + Byte.toString(powerLevel)+" dBm";
    }
}
