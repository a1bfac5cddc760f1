/*
 * Every field has a default, so AosConfig() builds with no arguments: backgroundSync defaults to
 * true and both launch callbacks default to lambdas that do nothing.
 */
package com.callefen.aos.sync.feature.launch

data class AosConfig(
    val errorReporter: AosErrorReporter = EmptyAosErrorReporter(),
    val eventLogger: AosAnalyticsLogger = EmptyAosAnalyticsLogger(),
    val info: InhalerInfoDataSource = EmptyInhalerInfoDataSource(),
    val sessions: InhalerSessionDataSource = EmptyInhalerSessionDataSource(),
    val medication: InhalerMedicationDataSource = EmptyInhalerMedicationDataSource(),
    val backgroundSync: Boolean = true,
    val launchFirmwareUpdate: () -> Unit = {},
    val launchSettings: () -> Unit = {}
)
