/*
 * Hook that the device code can set up with its service finder and BLE connection.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.airnext.device.real.BleIo
import com.callefen.sdk.airnext.device.real.BleServiceFinder

fun interface BleHook {
    fun initialize(serviceFinder: BleServiceFinder, device: BleIo)
    /**
     * start and stop default to doing nothing, so a lambda needs to supply only initialize.
     */
    fun start(){
        // no-op
    }
    fun stop(){
        // no-op
    }
}
