/*
 * Holds an address and firmware text, both with defaults, so it can be built with no arguments.
 */
package com.callefen.spirometry.measurement.airnext.store

data class SpirometerInfo(
    val address: String = "",
    val firmwareVersion: String = ""
)
