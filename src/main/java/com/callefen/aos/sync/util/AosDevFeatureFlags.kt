package com.callefen.aos.sync.util

object AosDevFeatureFlags {
    /**
     * Used to simulate the scenario when the settings couldn't be updated after the firmware update
     */
    const val failSettingsUpdateAfterFirmware = false
    /**
     * These are var, so they can be toggled at runtime. The flag above is fixed at compile time.
     */
    var shortBackgroundSyncInterval = false
    var forceFirmwareUpdate = false
}
