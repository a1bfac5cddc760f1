/*
 * Masks applied with a bitwise AND to sensor status words. For example, 0x1235 & AngleRange leaves
 * 5 (range 0–7), and the two low-byte masks keep bits 0–7 (range 0–255).
 */
package app.status;

public enum SensorMasks {

    AngleRange(0x0007),
    OrientationStored(0x0010),
    OrientationValid(0x0020),
    InhalationLowByte(0x00ff),
    ShakeLowByte(0x00ff);

    public final int value;

    private SensorMasks(int bitValue) {
        this.value = bitValue;
    }

    public int getValue() {
        return value;
    }


}
