/*
 * Throwable carrying a firmware version string alongside an optional message.
 */
package com.callefen.aos.sync.domain.exeptions

class DeviceUpdateNeededException(val firmwareVersion: String, message: String?) : Throwable(message)
