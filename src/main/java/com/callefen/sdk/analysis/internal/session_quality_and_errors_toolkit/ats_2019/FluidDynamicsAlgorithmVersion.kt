/*
 * Lists two version constants, V1 and V2, whose declaration order sets their ordinals.
 */
package com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019

enum class FluidDynamicsAlgorithmVersion {
    V1,
    V2
}
