/*
 * Represents one GATT characteristic a device can use, named by a service UUID and a
 * characteristic UUID. isServiceDiscovered looks the characteristic up in a connected
 * BluetoothGatt, caches it for getCharacteristic, and checks that it has the required property
 * bits. The optional flag lets RealCalleFenDevice accept a device that lacks this characteristic.
 * Subclasses supply the UUIDs, the property mask and initialize, which the device's GATT callback
 * runs for every registered capability.
 */
package com.callefen.sdk.ble.internal.capability;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import java.util.UUID;

public abstract class DeviceCapability {
    private static final String LOG_TAG = "DeviceCapability";

    private BluetoothGattCharacteristic characteristic = null;
    private final boolean optional;

    protected DeviceCapability(boolean optional) {
        this.optional = optional;
    }

    public abstract UUID getServiceUuid();

    public abstract UUID getCharacteristicUuid();

    protected abstract int getProperty();

    public abstract void initialize();

    public void onServicesDiscovered(BluetoothGattService gattService) {
        Log.d(LOG_TAG, "onServicesDiscovered: this = " + this.getClass().getSimpleName());

    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public boolean isOptional() {
        return optional;
    }

    /**
     * Passes only when the characteristic exists and shares at least one bit with getProperty();
     * e.g. a mask of PROPERTY_NOTIFY (0x10) against properties 0x12 gives 0x10, so true, while
     * properties 0x02 give 0, so false.
     */
    public boolean isServiceDiscovered(BluetoothGatt gatt) {
        Log.d(LOG_TAG, "isServiceDiscovered: this = " + this.getClass().getSimpleName());

        if (gatt == null)
            return false;
        final BluetoothGattService service = gatt.getService(getServiceUuid());
        if (service != null) {
            characteristic = service.getCharacteristic(getCharacteristicUuid());
        }
        boolean correctProperties = false;
        if (characteristic != null && (characteristic.getProperties() & getProperty()) > 0) {
            correctProperties = true;
        }
        return correctProperties && characteristic != null;
    }
}
