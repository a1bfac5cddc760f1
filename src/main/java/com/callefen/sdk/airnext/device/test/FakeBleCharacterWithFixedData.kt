/*
 * Characteristic stub that holds one value fixed at construction and offers no way to push data.
 */
package com.callefen.sdk.airnext.device.test

import com.callefen.sdk.airnext.device.real.BleCharacteristic
import com.callefen.sdk.ble.internal.utils.ByteMappedObject

internal open class FakeBleCharacterWithFixedData<T : ByteMappedObject>(
    val defaultValue: T,
) : BleCharacteristic
