/*
 * Wraps advertising data's manufacturer data, service data and signal in a new AosAdvertisingData
 * on every read.
 */
package com.callefen.sdk.aos.device

import com.callefen.sdk.aos.ble.discovery.AdvertisingData
import com.callefen.sdk.aos.device.real.AosAdvertisingData

val AdvertisingData.asAos: AosAdvertisingData
    get() = AosAdvertisingData(manufacturerData, serviceData, signal)
