/*
 * Holds instruction items, slides, an optional video asset and two display flags.
 */
package com.callefen.spirometry.measurement.feature.instructions

data class UiState(
    val dontShowThisAgain: Boolean,
    val showSubtitle: Boolean,
    val instructions: List<InstructionItem>,
    val videoAsset: String?,
    val slidesList: List<SlideData>,
)
