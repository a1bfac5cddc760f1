/*
 * Registers a flag group named "Aos" that holds one persisted flag. The flag forces a firmware
 * update even when the versions match. Every change to its value is copied into
 * AosDevFeatureFlags, where other code reads it.
 */
package com.callefen.aoslib.initializer

import com.callefen.aos.sync.util.AosDevFeatureFlags
import com.callefen.shared.flags.FlagDataSource
import com.callefen.shared.flags.model.Flag
import com.callefen.shared.flags.model.FlagProperty
import timber.log.Timber

object AosFeatureFlag : FlagDataSource {
    override val name: String = "Aos"

    /**
     * The default value is read from the global once, when this object is initialized.
     * onValueChanged writes each new value back into that global.
     */
    private val forceUpdateFlag = Flag(
        "force firmware update (restart app after updating)",
        howStored = Flag.HowStored.Persisted,
        defaultValue = AosDevFeatureFlags.forceFirmwareUpdate,
        description = "make aos update every time, even if it's not needed. Useful for upgrading from current version to the same version again",
        onValueChanged = {
            Timber.d("update force firmware update to $it")
            AosDevFeatureFlags.forceFirmwareUpdate = it
        }
    )

    /**
     * Reading the flag's current value through the delegate.
     */
    val forceUpdate by FlagProperty(forceUpdateFlag)

    override fun getAllFlags(): List<Flag<*>> = listOf(forceUpdateFlag)
}
