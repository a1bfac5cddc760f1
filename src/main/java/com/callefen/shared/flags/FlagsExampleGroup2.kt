/*
 * Group of two string flags with empty defaults; setPersister reaches only name2, because name3 is
 * Transient.
 */
package com.callefen.shared.flags

import com.callefen.shared.flags.model.Flag

object FlagsExampleGroup2 : FlagDataSource {
    val name2 = Flag(
        "nameFlag2",
        Flag.HowStored.Persisted,
        "",
        "string",
    )
    val name3 = Flag(
        "nameFlag3",
        Flag.HowStored.Transient,
        "",
        "string",
    )

    override val name = "Group2"

    override fun getAllFlags(): List<Flag<out Any>> = listOf(
        name2,
        name3,
    )
}
