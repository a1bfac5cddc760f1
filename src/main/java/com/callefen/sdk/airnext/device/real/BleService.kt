/*
 * Looks up one characteristic by UUID; the result is nullable.
 */
package com.callefen.sdk.airnext.device.real

import java.util.UUID

interface BleService {
    fun getCharacteristic(key: UUID): BleCharacteristic?
}
