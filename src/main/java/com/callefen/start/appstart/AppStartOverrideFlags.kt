/*
 * Holds one persisted local flag that can switch rewards on, read through a boolean property and
 * listed for the flag system under a group name.
 */
package com.callefen.start.appstart

import com.callefen.shared.flags.FlagDataSource
import com.callefen.shared.flags.model.Flag
import com.callefen.shared.flags.model.FlagProperty

object AppStartOverrideFlags : FlagDataSource {

    private val enableRewardsFlag = Flag(
        "Enable rewards",
        Flag.HowStored.Persisted,
        false,
        "enable rewards even if server did not",
        { }
    )

    val enableRewards: Boolean by FlagProperty(enableRewardsFlag)

    override fun getAllFlags() = listOf(
        enableRewardsFlag
    )

    override val name: String
        get() = "App Start Overrides"
}
