/*
 * Sample flag group with string, boolean, numeric and list defaults, where setPersister reaches
 * only the Persisted flags that getAllFlags returns.
 */
package com.callefen.shared.flags

import com.callefen.shared.flags.model.Flag

object FlagsExample : FlagDataSource {
    val nameA = Flag(
        "nameFlag",
        Flag.HowStored.Persisted,
        "",
        "string",
    )

    val flag2 = Flag(
        "flag2P",
        Flag.HowStored.Persisted,
        true,
        "try this out",
    )

    val flag =
        Flag(
            "oneFlag",
            Flag.HowStored.Persisted,
            true,
            "try this out",
        )
    /**
     * The storage mode is left to Flag's default.
     */
    val flagNum =
        Flag(
            "flagNumber",
            defaultValue = 10,
            description = "try out number",
        )

    val flagPossibleNum =
        Flag(
            "flagoptions",
            defaultValue = listOf(10, 20, 30),
            description = "try out number",
        )

    override val name = "Group3"

    /**
     * This order sets where these flags appear in FlagDataSources.allFlags, after the flags of any
     * earlier source.
     */
    override fun getAllFlags(): List<Flag<out Any>> = listOf(
        flagNum,
        flag,
        nameA,
        flag2,
    )
}
