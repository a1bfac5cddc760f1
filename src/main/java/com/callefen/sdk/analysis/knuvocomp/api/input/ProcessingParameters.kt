package com.callefen.sdk.analysis.knuvocomp.api.input

/**
 * Represents the processing parameters required for analysing the session.
 *
 * @property adjustVtGraphAndFet adjust the VT graph and FET for end-inhalation drop
 */
data class ProcessingParameters(
    val adjustVtGraphAndFet: Boolean,
)
