/*
 * Builds an AirNextDevice that needs no hardware by wrapping a FakeBleDevice at the given address
 * in LegacyDeviceLogic.
 */
package com.callefen.spirometry.measurement.airnext

import com.callefen.sdk.airnext.device.AirNextDevice
import com.callefen.sdk.airnext.device.real.LegacyDeviceLogic
import com.callefen.sdk.airnext.device.test.FakeBleDevice

internal fun fakeAirNext(address: String = "BC:C8:2A:34:EF"): AirNextDevice =
    LegacyDeviceLogic(FakeBleDevice(address))
