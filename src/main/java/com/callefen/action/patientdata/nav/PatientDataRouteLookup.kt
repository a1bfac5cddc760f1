/*
 * Builds a manual and a direct route for every PatientData value and finds one by kind and flag.
 */
package com.callefen.action.patientdata.nav

import com.callefen.action.patientdata.model.PatientData
import com.callefen.navigation.NavRoute

object PatientDataRouteLookup {

    val routes: List<PatientDataRoute> = PatientData.values().flatMap(::add)
    private fun add(data: PatientData) = listOf(PatientDataRoute(data.name, data, true), PatientDataRoute(data.name, data, false))

    /**
     * Defaults to the direct route; first cannot miss, since add creates both flags for each kind.
     */
    fun routeFor(patientData: PatientData, manual: Boolean = false): NavRoute = routes.first { it.kind == patientData && it.manualData == manual }

}
