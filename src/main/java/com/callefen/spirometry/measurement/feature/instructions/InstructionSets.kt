/*
 * Defines fixed, ordered instruction lists for each test: an eight-step exhale-only list and two
 * full-loop lists. One helper builds both full-loop lists, which differ only in one optional tidal
 * step.
 */
package com.callefen.spirometry.measurement.feature.instructions

import com.callefen.spirometry.measurement.R

object InstructionSets {
    val exhaleOnly = listOf(
        InstructionItem(R.string.instructions_exhale_1),
        InstructionItem(R.string.instructions_exhale_2),
        InstructionItem(R.string.instructions_exhale_3),
        InstructionItem(R.string.instructions_exhale_4),
        InstructionItem(R.string.instructions_exhale_5),
        InstructionItem(R.string.instructions_exhale_6),
        InstructionItem(R.string.instructions_exhale_7),
        InstructionItem(R.string.instructions_exhale_8),
    )
    /**
     * Each helper call builds its own list, with 9 items without tidal and 10 with it.
     */
    val fullLoopNoTidal = fullLoop(withTidal = false)
    val fullLoop = fullLoop()

    /**
     * The declared return type List exposes the mutable list to callers as read-only.
     */
    private fun fullLoop(withTidal: Boolean = true): List<InstructionItem> = mutableListOf(
        InstructionItem(R.string.instructions1),
        InstructionItem(R.string.instructions2),
        InstructionItem(R.string.instructions3),
        InstructionItem(R.string.instructions4),
    ).apply {
        // Step five is added only with tidal, so the no-tidal list goes straight from
        // instructions4 to instructions6.
        if (withTidal) add(InstructionItem(R.string.instructions5))
        add(InstructionItem(R.string.instructions6))
        add(InstructionItem(R.string.instructions7))
        add(InstructionItem(R.string.instructions8))
        add(InstructionItem(R.string.instructions9))
        add(InstructionItem(R.string.instructions10))
    }
}
