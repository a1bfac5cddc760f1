/*
 * Fixed state for previews: exhale-only instructions with the subtitle shown, no video, and two
 * exhale step slides.
 */
package com.callefen.spirometry.measurement.feature.instructions

import com.callefen.spirometry.measurement.R

/**
 * Sample instruction state for the previews.
 */
internal object SpirometryTestHelper {
    fun previewState() = UiState(
        dontShowThisAgain = false,
        showSubtitle = true,
        instructions = InstructionSets.exhaleOnly,
        videoAsset = null,
        slidesList = listOf(SlideData(R.drawable.exhale_step_1), SlideData(R.drawable.exhale_step_2)),
    )
}
