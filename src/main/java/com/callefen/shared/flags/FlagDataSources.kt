/*
 * Bundles flag sources; allFlags is gathered once at construction unless it is passed explicitly.
 */
package com.callefen.shared.flags

import com.callefen.shared.flags.model.Flag

data class FlagDataSources(
    val flagSources: List<FlagDataSource> = listOf(),
    val allFlags: List<Flag<out Any>> = flagSources.flatMap {
        it.getAllFlags()
    },
)
