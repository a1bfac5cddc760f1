/*
 * Wraps the system BluetoothManager in a BluetoothConnectedDeviceLister.
 */
package com.callefen.sdk.ble.scanner

import android.bluetooth.BluetoothManager
import android.content.Context

class BluetoothManagerProvider(private val context: Context) {
    /**
     * Builds a new lister on each read, and returns null if the service is missing or is not a
     * BluetoothManager.
     */
    val bluetoothManager: BluetoothConnectedDeviceLister? get() {
        return BluetoothConnectedDeviceLister(
            context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
                ?: return null,
        )
    }
}
