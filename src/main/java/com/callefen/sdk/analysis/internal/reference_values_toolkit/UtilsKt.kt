/*
 * Checks an observable name against an allowed list, throwing PredValToolkitException if it is
 * absent. It maps "fivc" to "fvc" only after that check, so "fivc" must itself be listed.
 */
@file:JvmName("UtilsKt")

package com.callefen.sdk.analysis.internal.reference_values_toolkit

import com.callefen.sdk.analysis.knuvocomp.api.exceptions.PredValToolkitException

fun parse_observable_name_for_toolkit(
    obs_name: String,
    obs_names_allowed: List<String>,
): String {
    if (obs_name !in obs_names_allowed) {
        throw PredValToolkitException("Observable not allowed")
    }
    if (obs_name == "fivc") {
        return "fvc"
    }
    return obs_name
}
