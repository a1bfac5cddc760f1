package com.callefen.sdk.aos.capability;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import com.callefen.sdk.aos.ble.device.ErrorState;
import com.callefen.sdk.aos.ble.internal.capability.DeviceCapability;
import com.callefen.sdk.aos.device.real.RealAosDevice;

import java.util.UUID;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

import timber.log.Timber;

/**
 * A plugin that enables getting battery voltage information from AOS.
 *
 */
public class AosBatteryVoltageCapability extends DeviceCapability implements DataReceivedCallback {
    /**
     * Characteristic UUID.
     */
    private static final UUID CHARACTERISTIC_UUID = UUID.fromString("00002A19-0000-1000-8000-00805f9b34fb");

    /**
     * Service UUID to which this plugin corresponds.
     */

    private static final UUID SERVICE_UUID = UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB");

    /**
     * Ratio from received voltage unsigned byte to V.
     */
    private static final float VOLTAGE_TO_V = 0.1f;

    /**
     * Device that this capability corresponding to.
     */
    private final RealAosDevice device;

    /**
     * A boolean indicating whether battery information is being get.
     */
    private boolean started = false;

    /**
     * Creates a new voltage capability bound to the
     * {@link RealAosDevice}.
     *
     * @param device corresponding device.
     */
    public AosBatteryVoltageCapability(RealAosDevice device, boolean validSignOn) {
        super(validSignOn);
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
    public void initialize() {
        // This only registers the callback. No data arrives until start enables notifications.
        device.setNotificationCallback(getCharacteristic(), this);
    }

    public void start() {
        device.enableNotifications(getCharacteristic(), true);
        started = true;
    }

    public void stop() {
        device.enableNotifications(getCharacteristic(), false);
        started = false;
    }

    @Override
    public void onDataReceived(final BluetoothDevice dvc, final Data data) {
        final byte[] value = data.getValue();

        // Notifications still in flight after stop are dropped rather than reported as errors.
        if (!started) {
            Timber.d("Data received, but ignored");
            return;
        }

        if (value == null) {
            reportError("Data is null");
            return;
        }

        if (value.length < 1) {
            reportError("Data is too short: " + value.length);
            return;
        }

        // The first byte counts tenths of a volt, so 37 gives 3.7 V. Any further bytes are
        // ignored.
        final float voltage = value[0] * VOLTAGE_TO_V;
        device.onBatteryVoltageValue(voltage);
    }

    private void reportError(String additionalDescription) {
        device.onError(ErrorState.AOS_BATTERY_CAPABILITY_ERROR, additionalDescription);
    }

    @Override
    public int getProperty() {
        // Values arrive only through notifications; this capability never writes.
        return BluetoothGattCharacteristic.PROPERTY_NOTIFY;
    }
}
