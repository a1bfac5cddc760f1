/*
 * Parses notifications from one GATT characteristic into typed values and forwards them to a
 * RealAosDevice. Each packet must be at least 20 bytes long. Its first two bytes, read as an
 * unsigned 16-bit header, choose one handler, which reads fixed offsets, scales the raw integers
 * with the class constants and calls the matching device method. start and stop toggle
 * notifications and a started flag that gates all parsing, and both reset the session packet
 * counter used for loss detection. Short packets, unknown headers and unknown codes are reported
 * to the device through onError rather than thrown.
 */
package com.callefen.sdk.aos.capability;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import com.callefen.sdk.aos.ble.device.ErrorState;
import com.callefen.sdk.aos.ble.internal.capability.DeviceCapability;
import com.callefen.sdk.aos.ble.internal.utils.ValueConverter;
import com.callefen.sdk.aos.device.AosMeasurementError;
import com.callefen.sdk.aos.device.AosMeasurementType;
import com.callefen.sdk.aos.device.real.RealAosDevice;
import com.callefen.sdk.aos.util.Util;

import java.util.Locale;
import java.util.UUID;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

import timber.log.Timber;

/**
 * Serves both as the capability description (service, characteristic, notify property) and as the
 * receive callback for that characteristic, so one instance holds the parsing state for one
 * device.
 */
public class AosDataCapability extends DeviceCapability implements DataReceivedCallback {

    private static final UUID CHARACTERISTIC_UUID = UUID.fromString("00001239-0000-1000-8000-00805F9B34FB");
    private static final UUID SERVICE_UUID = UUID.fromString("0000ABCD-0000-1000-8000-00805F9B34FB");
    /**
     * Raw fixed-point readings are multiplied by these factors. For example, a raw time of 50
     * samples times 0.02 gives 1.0, and a raw temperature of 2150 times 0.01 gives 21.5.
     */
    private static final float PRESSURE_TO_PASCAL = 0.1f;
    private static final float TEMPERATURE_TO_C = 0.01f;
    private static final float VOLTAGE_TO_V = 0.1f;
    private static final float VOLUME_TO_L = 0.001f;
    private static final float SAMPLES_TO_S = 0.02f;
    /**
     * Signed bytes scaled by 1/128 fall between -1.0 and 127/128, so a byte of -64 gives -0.5.
     */
    private static final float BYTE_TO_VECTOR_UNIT = 1.0f / 128;

    /**
     * Receives every parsed value and every error report; setDevice replaces it without resetting
     * the started flag or the packet counter.
     */
    private RealAosDevice device;
    /**
     * Number of the last session packet seen. The value -1 means none has been seen yet, so the
     * next expected number is 0.
     */
    private int previousSessionDataPacketNr = -1;
    /**
     * Stays false until start, so notifications arriving before start or after stop are logged and
     * dropped.
     */
    private boolean started = false;

    public AosDataCapability(RealAosDevice device, boolean enabled) {
        super(enabled);
        this.device = device;
    }

    public void setDevice(RealAosDevice device) {
        this.device = device;
    }

    @Override
    public UUID getCharacteristicUuid() {
        return CHARACTERISTIC_UUID;
    }

    @Override
    public UUID getServiceUuid() {
        return SERVICE_UUID;
    }

    @Override
    public int getProperty() {
        return BluetoothGattCharacteristic.PROPERTY_NOTIFY;
    }

    @Override
    public void initialize() {
        // Registers this object as the receiver for the characteristic; parsing still waits for
        // start, which enables notifications and sets the started flag.
        device.setNotificationCallback(getCharacteristic(), this);
    }

    public void start() {
        device.enableNotifications(getCharacteristic(), true);
        // Resetting here means each new stream is checked for loss from packet 0 onward, not from
        // the number the previous stream ended on.
        previousSessionDataPacketNr = -1;
        started = true;
    }

    public void stop() {
        device.enableNotifications(getCharacteristic(), false);
        previousSessionDataPacketNr = -1;
        started = false;
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        byte[] value = data.getValue();
        // The started check comes before the null and length checks, so packets dropped while
        // stopped never produce error reports.
        if (! started) {
            Timber.d("Data received, but ignored");
            return;
        }

        if (value == null) {
            reportError("Data is null");
            return;
        }

        // Every handler reads fixed offsets no higher than index 19, so this one check keeps all
        // of them inside the array. Longer packets are accepted, and their extra bytes are
        // ignored.
        if (value.length < 20) {
            reportError("Data is too short: length = " + value.length);
            return;
        }

        int header = ValueConverter.getIntValue(value, ValueConverter.FORMAT_UINT16, 0);
        Timber.d("onDataReceived: header = " + header + '(' + headerToName(header) + "), third byte = " + value[2]);
        Timber.d("all data bytes %s", Util.toPrettyString(value));

        // The four signing headers share one handler, as do the two free-measurement headers; any
        // other value becomes a data-capability error.
        switch (header) {
            case HEADER_SIGN_0:
            case HEADER_SIGN_1:
            case HEADER_SIGN_2:
            case HEADER_SIGN_3:
                onSigningReceived(value);
                break;
            case HEADER_INFO:
                onInfoDataReceived(value);
                break;
            case HEADER_SESSIONS_TIMESTAMPS:
                onSessionsTimestampsDataReceived(value);
                break;
            case HEADER_SESSION:
                onSessionDataReceived(value);
                break;
            case HEADER_STATUS:
                onStatusDataReceived(value);
                break;
            case HEADER_FREE_MEASUREMENT_NO_BUTTON:
            case HEADER_FREE_MEASUREMENT_BUTTON:
                onFreeMeasurementDataReceived(value);
                break;
            case HEADER_GET_REAL_TIME_CLOCK:
                onRealTimeClockReceived(value);
                break;
            default:
                reportError("Unsupported header: header = " + header);
        }
    }

    /**
     * Each packet carries two complete readings of four signed 16-bit values, at offsets 4–11 and
     * 12–19; bytes 2 and 3 are not read. Both readings are forwarded in order with the same
     * header, so the device can tell the two header variants apart. These values are passed on
     * unscaled.
     */
    private void onFreeMeasurementDataReceived(byte[] value) {
        int header = ValueConverter.getIntValue(value, ValueConverter.FORMAT_UINT16, 0);
        int flowSensor = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 4);
        int flowVolumeInPort = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 6);
        int flowVolumeExhalePort = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 8);
        int pressure = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 10);

        int flowSensor1 = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 12);
        int flowVolumeInPort1 = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 14);
        int flowVolumeExhalePort1 = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 16);
        int pressure1 = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 18);

        device.onFreeMeasurementValues(header, flowSensor, flowVolumeInPort, flowVolumeExhalePort, pressure);
        device.onFreeMeasurementValues(header, flowSensor1, flowVolumeInPort1, flowVolumeExhalePort1, pressure1);
    }

    private void onInfoDataReceived(byte[] value) {
        byte manufacturerId = value[2];
        // Byte 4 forms the part before the dot and byte 3 the part after it, padded to two digits,
        // so bytes 3 = 5 and 4 = 2 give "2.05". The whole packet is also passed on with the parsed
        // fields.
        String firmwareVersion = String.format(Locale.US, "%d.%02d", value[4], value[3]);
        int deviceSerialNr = ValueConverter.getIntValue(value, ValueConverter.FORMAT_UINT32, 5);
        int timestamp = ValueConverter.getIntValue(value, ValueConverter.FORMAT_UINT32, 16);
        device.onInfoValues(manufacturerId, firmwareVersion, deviceSerialNr, timestamp, value);
    }

    private void onSessionsTimestampsDataReceived(byte[] value) {
        // Reads four 32-bit slots at offsets 4, 8, 12 and 16. Zero slots are skipped, so one
        // packet may yield anywhere from zero to four timestamps.
        for (int i = 4; i < 20; i += 4) {
            int timestamp = ValueConverter.getIntValue(value, ValueConverter.FORMAT_UINT32, i);
            if (timestamp != 0) {
                device.onSessionsTimestampValues(timestamp);
            }
        }
    }

    private void onSessionDataReceived(byte[] value) {
        // The 16-bit number at offset 2 selects the layout: numbers 0, 1 and 2 each have their own
        // fixed layout, and every higher number is a five-sample packet.
        int packetNr = ValueConverter.getIntValue(value, ValueConverter.FORMAT_UINT16, 2);
        if (packetNr == 0) {
            int timestamp = ValueConverter.getIntValue(value, ValueConverter.FORMAT_UINT32, 4);
            float interval = value[8] * PRESSURE_TO_PASCAL;
            StatusByte statusByte = new StatusByte(value[9]);
            int sessionId = ValueConverter.getIntValue(value, ValueConverter.FORMAT_UINT16, 10);
            // Byte 15 is mapped to a measurement error. Both code 0 and unknown codes yield null,
            // and an unknown code also raises an error report.
            AosMeasurementError error = convertMeasurementError(value[15]);
            float t1 = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 16) * SAMPLES_TO_S;
            float t2 = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 18) * SAMPLES_TO_S;
            device.onSessionPacket1Values(timestamp, interval, statusByte.getMeasurementSource(), statusByte.getRtcNotSet(), statusByte.getWrongPassword(),
                    statusByte.getReset(), sessionId, error, t1, t2);
        } else if (packetNr == 1) {
            float t3 = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 4) * SAMPLES_TO_S;
            float t4 = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 6) * SAMPLES_TO_S;
            float t5 = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 8) * SAMPLES_TO_S;
            float t6 = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 10) * SAMPLES_TO_S;
            float tf = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 12) * SAMPLES_TO_S;
            float vin = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 14) * VOLUME_TO_L;
            float vbat = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 16) * VOLTAGE_TO_V;
            float vexh = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 18) * VOLUME_TO_L;
            // Volumes are scaled by 0.001 and the battery value by 0.1, so a raw vin of 1500 gives
            // 1.5 and a raw vbat of 37 gives 3.7.
            device.onSessionPacket2Values(t3, t4, t5, t6, tf, vin, vbat, vexh);
        } else if (packetNr == 2) {
            float vinCase = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 4) * VOLUME_TO_L;
            float vexhCase = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 6) * VOLUME_TO_L;
            float vinPort = value[8] * BYTE_TO_VECTOR_UNIT;
            float vexhPort = value[9] * BYTE_TO_VECTOR_UNIT;
            float elev = value[10] * BYTE_TO_VECTOR_UNIT;
            byte stB0 = value[11];
            float temp = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 12) * TEMPERATURE_TO_C;
            AosMeasurementType type = convertMeasurementType(value[14]);
            // Read as unsigned, so the value lies in 0 to 255, whereas stB0 above is kept as a
            // signed byte.
            int stB1 = ValueConverter.getIntValue(value, ValueConverter.FORMAT_UINT8, 15);
            byte state = value[16];
            boolean spacerDetected = (value[17] == 0x01);
            device.onSessionPacket3Values(vinCase, vexhCase, vinPort, vexhPort, elev, stB0, temp, type, stB1, state, spacerDetected);
        } else {
            // packets with packetNr > 2 carry five samples each, with one flag bit per sample in the last byte
            float x1 = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 4) * PRESSURE_TO_PASCAL;
            float x2 = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 6) * PRESSURE_TO_PASCAL;
            float x3 = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 8) * PRESSURE_TO_PASCAL;
            float x4 = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 10) * PRESSURE_TO_PASCAL;
            float x5 = ValueConverter.getIntValue(value, ValueConverter.FORMAT_SINT16, 12) * PRESSURE_TO_PASCAL;
            float v1 = value[14] * BYTE_TO_VECTOR_UNIT;
            float v2 = value[15] * BYTE_TO_VECTOR_UNIT;
            float v3 = value[16] * BYTE_TO_VECTOR_UNIT;
            float v4 = value[17] * BYTE_TO_VECTOR_UNIT;
            float v5 = value[18] * BYTE_TO_VECTOR_UNIT;
            byte stB0 = value[19];
            // Bit k of the last byte flags sample k+1. For example, stB0 = 0x05 flags samples 1
            // and 3 and leaves the other three clear.
            boolean expButton1 = ((stB0 & 0x01) != 0);
            boolean expButton2 = ((stB0 & 0x02) != 0);
            boolean expButton3 = ((stB0 & 0x04) != 0);
            boolean expButton4 = ((stB0 & 0x08) != 0);
            boolean expButton5 = ((stB0 & 0x10) != 0);
            // Each sample becomes its own call, in packet order, so one packet adds five points to
            // the device.
            device.onSessionPacketNValues(x1, v1, expButton1);
            device.onSessionPacketNValues(x2, v2, expButton2);
            device.onSessionPacketNValues(x3, v3, expButton3);
            device.onSessionPacketNValues(x4, v4, expButton4);
            device.onSessionPacketNValues(x5, v5, expButton5);
        }
        // Runs only after the packet's values have been forwarded, so a gap is reported but the
        // data is still delivered. After packets 0 and 1, a packet 3 expects 2 and reports loss;
        // the counter then becomes 3, so a following packet 4 passes.
        if (packetNr != previousSessionDataPacketNr + 1) {
            reportPacketLoss("Missing packets: packetNr = " + packetNr + ", previousSessionDataPacketNr = " + previousSessionDataPacketNr);
        }
        previousSessionDataPacketNr = packetNr;
    }

    private void onStatusDataReceived(byte[] value) {
        ErrorState error = convertHardwareError(value[2]);
        // Only the exact byte value 1 counts as a spacer being present; every other value gives
        // false.
        boolean hasSpacer = (value[3] == 1);
        Timber.d("has spacer %s", hasSpacer);
        device.onStatusValues(error, hasSpacer);
    }

    private void onRealTimeClockReceived(byte[] value) {
        // The clock is the 32-bit value right after the header; bytes 6 to 19 are not read.
        int realTimeClock = ValueConverter.getIntValue(value, ValueConverter.FORMAT_UINT32, 2);
        device.onGetRealTimeClock(realTimeClock);
    }

    private void onSigningReceived(byte[] value) {
        byte[] response = new byte[16];
        int order = value[1];

        // The 16 bytes at offsets 2 to 17 are copied into a new array, so the device receives the
        // payload without the two header bytes or the last two bytes.
        System.arraycopy(value, 2, response, 0, 16);

        Timber.d("order: %s", order);
        Timber.d(Util.toPrettyString(value) + " -> \n      " + Util.toPrettyString(response));
        device.onSigningDataReceived(response);
    }

    /**
     * Both report helpers go through the same device.onError callback and differ only in the
     * ErrorState. This lets the device handle packet loss separately from malformed data.
     */
    private void reportError(String errorMessage) {
        device.onError(ErrorState.AOS_DATA_CAPABILITY_ERROR, errorMessage);
    }

    private void reportPacketLoss(String errorMessage) {
        device.onError(ErrorState.PACKET_LOSS, errorMessage);
    }

    /**
     * Code 0 returns null, and codes 1 to 5 map to the sensor, accelerometer, button and ADC
     * states. Any other code is reported and also returns null, so a null result alone does not
     * show which case occurred.
     */
    private ErrorState convertHardwareError(byte hardwareError) {
        switch (hardwareError) {
            case 0:
                return null; // No error
            case 1:
                return ErrorState.AOS_PRESSURE_SENSOR_ERROR;
            case 2:
                return ErrorState.AOS_ACCELEROMETER_COMMUNICATION_ERROR;
            case 3:
                return ErrorState.AOS_ACCELEROMETER_SHAKE_ERROR;
            case 4:
                return ErrorState.AOS_BUTTON_ERROR;
            case 5:
                return ErrorState.AOS_ADC_ERROR;
            default:
                reportError("Unsupported error type: hardwareError = " + hardwareError);
                return null;
        }
    }

    private AosMeasurementError convertMeasurementError(byte measurementError) {
        switch (measurementError) {
            case 0:
                return null; // No error
            case 1:
                return AosMeasurementError.NO_PRESS;
            case 2:
                return AosMeasurementError.PRESS_START_END_COUNT_MISMATCH;
            case 3:
                return AosMeasurementError.SIGNAL_END_BEFORE_START;
            case 4:
                return AosMeasurementError.SIGNAL_START_END_MISSING;
            default:
                reportError("Unsupported error type: measurementError = " + measurementError);
                return null;
        }
    }

    /**
     * Unlike the two error converters, code 0 maps to a real NONE value, so null here only arises
     * from an unknown code that has already been reported.
     */
    private AosMeasurementType convertMeasurementType(byte measurementType) {
        switch (measurementType) {
            case 0:
                return AosMeasurementType.NONE;
            case 1:
                return AosMeasurementType.SUB_OPTIMAL;
            case 2:
                return AosMeasurementType.GOOD;
            case 3:
                return AosMeasurementType.PRIME;
            default:
                reportError("Unsupported measurement type: measurementType = " + measurementType);
                return null;
        }
    }

    /**
     * Each header is compared with the unsigned 16-bit value read at offset 0. The values must
     * stay distinct, because Java rejects duplicate case labels in the switches that use them.
     */
    private static final int HEADER_STATUS = 24741;
    private static final int HEADER_SIGN_0 = 23;
    private static final int HEADER_SIGN_1 = 279;
    private static final int HEADER_SIGN_2 = 535;
    private static final int HEADER_SIGN_3 = 791;

    private static final int HEADER_FREE_MEASUREMENT_BUTTON = 23461;

    private static final int HEADER_FREE_MEASUREMENT_NO_BUTTON = 23205;

    private static final int HEADER_INFO = 23717;
    private static final int HEADER_SESSION = 24229;
    private static final int HEADER_SESSIONS_TIMESTAMPS = 23973;
    private static final int HEADER_GET_REAL_TIME_CLOCK = 24485;

    /**
     * Used only for the log line in onDataReceived. An unknown header still gets a readable label
     * there instead of failing.
     */
    private String headerToName(int header) {
        switch (header) {
            case HEADER_SIGN_0:
                return "HEADER_SIGN_0";
            case HEADER_SIGN_1:
                return "HEADER_SIGN_1";
            case HEADER_SIGN_2:
                return "HEADER_SIGN_2";
            case HEADER_SIGN_3:
                return "HEADER_SIGN_3";
            case HEADER_FREE_MEASUREMENT_NO_BUTTON:
                return "HEADER_FREE_MEASUREMENT_NO_BUTTON";
            case HEADER_FREE_MEASUREMENT_BUTTON:
                return "HEADER_FREE_MEASUREMENT_BUTTON";
            case HEADER_INFO:
                return "HEADER_INFO";
            case HEADER_SESSION:
                return "HEADER_SESSION";
            case HEADER_SESSIONS_TIMESTAMPS:
                return "HEADER_SESSIONS_TIMESTAMPS";
            case HEADER_STATUS:
                return "HEADER_STATUS";
            case HEADER_GET_REAL_TIME_CLOCK:
                return "HEADER_GET_REAL_TIME_CLOCK";
            default:
                return "unknown " + header;
        }
    }
}
