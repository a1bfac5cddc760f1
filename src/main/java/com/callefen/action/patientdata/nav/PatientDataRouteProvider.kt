/*
 * Registers every PatientDataRouteLookup route, manual and direct, as a bottom sheet through the
 * navigation command builder.
 */
package com.callefen.action.patientdata.nav

import com.callefen.navigation.host.NavigationCommandProvider

class PatientDataRouteProvider : NavigationCommandProvider {

    override val commands: NavigationCommandProvider.Builder.() -> Unit = {
        PatientDataRouteLookup.routes.forEach { route ->
            registerBottomSheet(route)
        }
    }
}
