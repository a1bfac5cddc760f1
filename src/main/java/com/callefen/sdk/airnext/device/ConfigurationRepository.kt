/*
 * Keeps one process-wide DeviceParameters that anyone can read, written only through updateConfig
 * and null until that is first called.
 */
package com.callefen.sdk.airnext.device

import com.callefen.sdk.airnext.device.real.source.DeviceParameters

object ConfigurationRepository {

    var config: DeviceParameters? = null
        private set

    fun updateConfig(config: DeviceParameters) {
        this.config = config
    }
}
