/*
 * Collects the module's navigation specs in two lists, screen routes and bottom sheets. The device
 * list route is also exposed on its own as settingsRoute and appears again inside routes.
 */
package com.callefen.ixrovik.config

import com.callefen.ixrovik.nav.NavSpec

object IxrovikRoutes {
    val settingsRoute = com.callefen.ixrovik.settings.IxrovikDeviceInAccountListRoute
    val routes: List<NavSpec> = listOf(
        com.callefen.ixrovik.settings.IxrovikSettingsRoute,
        com.callefen.ixrovik.medication.MedicationSelectRoute,
        com.callefen.ixrovik.medication.MedicationSelectCreateRoute,
        com.callefen.ixrovik.settings.IxrovikDeviceInAccountListRoute,
        com.callefen.ixrovik.setup.instruction.IxrovikSetupRoute,
        com.callefen.ixrovik.setup.add.IxrovikDeviceAddRoute,
        com.callefen.ixrovik.setup.select.IxrovikTypeSelectRoute,
        com.callefen.ixrovik.setup.success.SuccessScreenRoute,
    )
    /**
     * These are kept apart from routes, and no spec appears in both lists.
     */
    val bottomSheets: List<NavSpec> = listOf(
        com.callefen.ixrovik.setup.add.IxrovikPairingFailedRoute,
        com.callefen.ixrovik.setup.add.DeviceInUseRoute,
        com.callefen.ixrovik.setup.add.PermissionsRoute,
        com.callefen.ixrovik.settings.RemoveDeviceRoute,
    )
}
