/*
 * Holds the analysis options and converts them into the library's ProcessingParameters.
 */
package com.callefen.spirometry.measurement.feature.start

import com.callefen.sdk.analysis.knuvocomp.api.input.ProcessingParameters

data class SpirometryProcessingParameters(
    val adjustVtGraphAndFet: Boolean = false
) {
    /**
     * Being internal, this keeps the library type out of this module's public API.
     */
    internal fun toProcessingParameters() = ProcessingParameters(
        adjustVtGraphAndFet
    )
}
