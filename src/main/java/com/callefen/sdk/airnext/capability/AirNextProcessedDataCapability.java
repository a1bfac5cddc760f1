/*
 * Turns notifications from one BLE characteristic into processed heart-rate/SpO2 or spirometry
 * values and forwards them to the owning RealAirNextDevice. initialize registers this object as
 * the notification callback. startHeartRateSpo2 or startSpirometry then picks the decoding mode
 * and enables notifications, and stop disables them. The mode and started fields are the shared
 * state: onDataReceived drops packets while stopped, reports null or short packets as errors
 * through the device, and otherwise dispatches on mode to one of two parsers.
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

public class AirNextProcessedDataCapability extends DeviceCapability implements DataReceivedCallback {

    private static final UUID SERVICE_UUID =
            UUID.fromString("0000ABCD-0000-1000-8000-00805F9B34FB");
    private static final UUID CHARACTERISTIC_UUID =
            UUID.fromString("00001234-0000-1000-8000-00805F9B34FB");

    /**
     * Device that owns the GATT connection; it performs the notification enable and disable
     * requests and receives every decoded value and error.
     */
    private final RealAirNextDevice device;

    private enum Mode {
        HEART_RATE_SPO,
        SPIROMETRY
    }

    private Mode mode;
    private boolean started = false;


    public AirNextProcessedDataCapability(RealAirNextDevice device, boolean isMandatory) {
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
        // Only registers the callback and does not enable notifications; the start methods do
        // that.
        device.setNotificationCallback(getCharacteristic(), this);
    }


    public void startHeartRateSpo2() {
        // The mode is set before started becomes true, so a started capability always has a mode
        // chosen here or in startSpirometry.
        this.mode = AirNextProcessedDataCapability.Mode.HEART_RATE_SPO;
        device.enableNotifications(getCharacteristic(), true);
        this.started = true;
    }

    public void startSpirometry() {
        this.mode = AirNextProcessedDataCapability.Mode.SPIROMETRY;
        device.enableNotifications(getCharacteristic(), true);
        this.started = true;
    }

    public void stop() {
        device.enableNotifications(getCharacteristic(), false);
        // Leaves mode unchanged; any notification still delivered after this is discarded by the
        // started check.
        this.started = false;
    }

    @Override
    public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
        final byte[] value = data.getValue();

        // Checked before any validation, so packets arriving while stopped raise no error at all.
        if (started == false) {
            return;
        }

        if (value == null) {
            reportError("Data is null");
            return;
        }

        // Seven bytes cover the heart-rate layout, which reads indexes 0 through 6; spirometry
        // reads only 0 through 5.
        if (value.length < 7) {
            reportError("Data is too short: " + value.length);
            return;
        }

        if (mode == AirNextProcessedDataCapability.Mode.HEART_RATE_SPO) {
            onHeartRateSpo2DataReceived(value);
        } else if (mode == AirNextProcessedDataCapability.Mode.SPIROMETRY) {
            onSpirometryDataReceived(value);
        } else {
            reportError("Unsupported mode: " + mode);
        }
    }

    private void onHeartRateSpo2DataReceived(byte[] data) {
        // Heart rate and SpO2 are tenths, so a raw 725 at offset 0 becomes 72.5; the bytes at 4
        // and 5 widen as signed, so 0xFF gives -1.
        final float spo, hr;
        // format 34: signed 16-bit value
        hr = (float) ValueConverter.getIntValue(data, ValueConverter.FORMAT_SINT16, 0) / 10;
        spo = (float) ValueConverter.getIntValue(data, ValueConverter.FORMAT_SINT16, 2) / 10;
        final int hrRange = data[4];
        final int spoRange = data[5];
        // Any byte other than exactly 1 counts as no finger.
        final boolean fingerInserted = data[6] == 1;

        device.onHeartRateSpo2ProcessedValues(spo, spoRange, hr, hrRange, fingerInserted);
    }

    private void onSpirometryDataReceived(byte[] data) {
        float fev1, fvc, pef;
        // All three values are thousandths, so a raw 3250 becomes 3.25.
        fev1 = (float) ValueConverter.getIntValue(data, ValueConverter.FORMAT_SINT16, 0) / 1000;
        fvc = (float) ValueConverter.getIntValue(data, ValueConverter.FORMAT_SINT16, 2) / 1000;
        pef = (float) ValueConverter.getIntValue(data, ValueConverter.FORMAT_SINT16, 4) / 1000;

        device.onSpirometryProcessedValues(fev1, fvc, pef);
    }

    private void reportError(String error_description) {
        device.onError(ErrorState.AIR_NEXT_PROCESSED_DATA_CAPABILITY_ERROR, error_description);
    }
}
