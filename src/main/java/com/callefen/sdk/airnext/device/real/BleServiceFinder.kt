/*
 * Looks up a BleService by UUID; the result is nullable.
 */
package com.callefen.sdk.airnext.device.real

import java.util.UUID

interface BleServiceFinder {
    fun getService(key: UUID): BleService?
}
