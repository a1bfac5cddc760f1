/*
 * Bit flags tested with a bitwise AND against a status byte. Values repeat across groups (0x01
 * appears three times), so a numeric value alone does not identify a constant.
 */
package app.status;

public enum DetectionFlags {
    InhalationDetectionEnabled(0x01),
    OrientationDetectionEnabled(0x02),
    ShakeDetectionEnabled(0x04),
    InhalationValid(0x01),
    FlowDetectError(0x02),
    ExhalationDetected(0x04),
    ShakeValid(0x01);

    public final int value;

    private DetectionFlags(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
