/*
 * Fake characteristic that lets a test push a typed value to the attached receiver as raw
 * ByteData; with no receiver set, send does nothing.
 */
package com.callefen.sdk.airnext.device.test

import com.callefen.sdk.airnext.device.data.ByteData
import com.callefen.sdk.airnext.device.real.BleCharacteristic
import com.callefen.sdk.airnext.device.real.source.ByteDataReceived
import com.callefen.sdk.ble.internal.utils.ByteMappedObject

internal open class FakeBleCharacteristic<T : ByteMappedObject> : BleCharacteristic {

    var dataReceiver: ByteDataReceived? = null

    fun send(value: T) {
        dataReceiver?.onDataReceived(ByteData(value.data))
    }
}
