package com.callefen.adheriumlib.launch

import com.callefen.shared.flags.FlagDataSource
import com.callefen.shared.flags.model.Flag
import com.callefen.shared.flags.model.FlagProperty

object IxrovikFeatureFlag : FlagDataSource {

    /**
     * Persisted with a default of true: the foreground service path is used unless a stored value
     * turns it off.
     */
    private val foregroundSyncFlag = Flag(
        name = "foregroundSync",
        howStored = Flag.HowStored.Persisted,
        defaultValue = true,
        description = "if true, do foreground type, if false use job scheduling"
    )

    private val foregroundSyncDelegate = FlagProperty(foregroundSyncFlag)

    val foregroundSync by foregroundSyncDelegate

    override val name = "Ixrovik"

    /**
     * Only flags in this list are exposed by this source.
     */
    override fun getAllFlags() = listOf(foregroundSyncFlag)
}
