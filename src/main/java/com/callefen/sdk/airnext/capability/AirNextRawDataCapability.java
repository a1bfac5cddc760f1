/*
 * Decodes raw sample streams from a second notify characteristic on the same service, with the
 * same initialize, start, stop and started/mode handling as the processed-data capability. Each
 * accepted notification of at least 20 bytes holds many samples, and the device gets one callback
 * per sample. Heart-rate/SpO2 mode yields pairs of 24-bit optical values, and spirometry mode
 * yields signed 16-bit filtered values.
 */
package com.callefen.sdk.airnext.capability;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import androidx.annotation.NonNull;

import com.callefen.sdk.airnext.device.real.RealAirNextDevice;
import com.callefen.sdk.ble.device.ErrorState;
import com.callefen.sdk.ble.internal.capability.DeviceCapability;
import com.callefen.sdk.aos.ble.internal.utils.ValueConverter;

import java.util.UUID;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

public class AirNextRawDataCapability extends DeviceCapability implements DataReceivedCallback {

    private static final UUID SERVICE_UUID =
            UUID.fromString("0000ABCD-0000-1000-8000-00805F9B34FB");
    private static final UUID CHARACTERISTIC_UUID =
            UUID.fromString("00001239-0000-1000-8000-00805F9B34FB");

    /**
     * Owning device; every decoded sample and every error goes to it.
     */
    private final RealAirNextDevice device;

    private enum Mode {
        HEART_RATE_SPO,
        SPIROMETRY
    }

    private Mode mode;
    private boolean started = false;


    public AirNextRawDataCapability(RealAirNextDevice device, boolean isMandatory) {
        super(isMandatory);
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
        device.setNotificationCallback(getCharacteristic(), this);
    }


    public void startHeartRateSpo2() {
        this.mode = AirNextRawDataCapability.Mode.HEART_RATE_SPO;
        device.enableNotifications(getCharacteristic(), true);
        this.started = true;
    }

    public void startSpirometry() {
        this.mode = AirNextRawDataCapability.Mode.SPIROMETRY;
        device.enableNotifications(getCharacteristic(), true);
        this.started = true;
    }

    public void stop() {
        device.enableNotifications(getCharacteristic(), false);
        this.started = false;
    }


    @Override
    public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
        final byte[] value = data.getValue();

        if (started == false) {
            return;
        }

        if (value == null) {
            reportError("Data is null");
            return;
        }

        // Twenty bytes fit exactly the heart-rate layout of a 2-byte lead-in plus three 6-byte
        // samples, or ten 2-byte spirometry samples.
        if (value.length < 20) {
            reportError("Data is too short: " + value.length);
            return;
        }

        // Uses the mode from the most recent start call, since stop does not clear it.
        if (mode == Mode.HEART_RATE_SPO) {
            onHeartRateSpo2DataReceived(value);
        } else if (mode == Mode.SPIROMETRY) {
            onSpirometryDataReceived(value);
        } else {
            reportError("Unsupported mode: " + mode);
        }
    }


    private void onHeartRateSpo2DataReceived(byte[] data) {
        int green, red;
        // The first two bytes are skipped; with a 20-byte packet pos takes 2, 8 and 14, giving
        // three samples that end at index 19.
        int pos = 2;

        // samples of two 24-bit values (format 19), 6 bytes each
        while (pos < data.length) {
            green = ValueConverter.getIntValue(data, ValueConverter.FORMAT_UINT24, pos);
            red = ValueConverter.getIntValue(data, ValueConverter.FORMAT_UINT24, pos + 3);

            // Red is passed as the first argument and green as the second.
            device.onHeartRateSpo2RawValues(red, green);

            pos += 6;
        }
    }

    private void onSpirometryDataReceived(byte[] data) {
        // Samples start at byte 0 and step by two, so a 20-byte packet yields ten calls; a raw
        // -1500 becomes -1.5.
        int pos = 0;
        float sampleFiltered;

        while (pos < data.length) {
            sampleFiltered =
                    (float) ValueConverter.getIntValue(data, ValueConverter.FORMAT_SINT16, pos) / 1000;

            device.onSpirometryRawValues(sampleFiltered);

            pos += 2;
        }
    }

    private void reportError(String error_description) {
        device.onError(ErrorState.AIR_NEXT_RAW_DATA_CAPABILITY_ERROR, error_description);
    }
}
