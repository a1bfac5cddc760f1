/*
 * Holds a list of scanned devices with signal, empty by default.
 */
package com.callefen.spirometry.measurement.feature.common

import com.callefen.spirometry.measurement.airnext.device.ScannedBleDevice

class DeviceSet(val devices: List<ScannedBleDevice.DeviceWithSignal> = emptyList())
