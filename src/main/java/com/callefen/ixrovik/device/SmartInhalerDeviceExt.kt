/*
 * Extension helpers on SmartInhalerDevice: a one-line log summary of its fields, and a firmware
 * version that falls back to an empty string when null.
 */
package com.callefen.ixrovik.device

import com.garrira.model.SmartInhalerDevice

fun SmartInhalerDevice.st() =
    "serial=$serialNumber bat=$batteryLevel start=$startLogId end=$endLogId " +
            "fw=$firmwareVersion med=$medicationName hardware=$hardwareModel clock=$deviceClock " +
            " clockTime=${deviceClock.time}"


fun SmartInhalerDevice.safeGetFirmwareVersion() = firmwareVersion ?: ""
