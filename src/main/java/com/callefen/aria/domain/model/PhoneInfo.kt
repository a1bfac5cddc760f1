/*
 * Immutable snapshot of device, app, network and screen details, all passed in by the caller as
 * plain values.
 */
package com.callefen.aria.domain.model

/**
 * Data-class equality compares every field, including time.
 */
data class PhoneInfo(
    val isNetworkAvailable: Boolean,
    val appVersion: String,
    val appVersionCode: Int,
    val brand: String,
    val manufacturer: String,
    val model: String,
    val osVersion: String,
    val os: String,
    val carrier: String,
    val countryCode: String,
    val hasNFC: Boolean,
    val libraryVersion: String,
    val hasTelephone: Boolean,
    val hasBle: Boolean,
    val bluetoothVersion: String,
    val screenWidth: Int,
    val screenHeight: Int,
    val dpi: Int,
    val googlePlayServices: String,
    val time: Long
)
