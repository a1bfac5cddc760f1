package com.callefen.aos.sync.domain.model

/**
 * Collection of properties scanned from a device. These include session count,
 * spacer need, version and whether the device is on a required firmware version
 */
data class InhalerScanInfo(
    val address: String,
    val numSessions: Int,
    val spacer: Boolean,
    val version: String,
    val isRequiredFirmwareVersion: Boolean
)
