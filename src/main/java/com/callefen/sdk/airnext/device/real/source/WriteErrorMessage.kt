package com.callefen.sdk.airnext.device.real.source

/**
 * Emitted by ModeSource and CommandSource when a write to the device is not confirmed in time.
 */
data class WriteErrorMessage(val message: String)
