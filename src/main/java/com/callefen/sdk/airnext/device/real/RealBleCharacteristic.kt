/*
 * Wraps an Android GATT characteristic so it can travel as a BleCharacteristic.
 */
package com.callefen.sdk.airnext.device.real

import android.bluetooth.BluetoothGattCharacteristic

class RealBleCharacteristic(val characteristic: BluetoothGattCharacteristic) : BleCharacteristic
