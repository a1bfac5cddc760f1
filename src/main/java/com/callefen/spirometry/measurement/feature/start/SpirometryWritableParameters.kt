/*
 * Settings the measurement feature reads and writes, each held as a suspending StoredProperty:
 * device address, firmware version, air temperature, a rationale flag and per-test instruction
 * flags.
 */
package com.callefen.spirometry.measurement.feature.start

interface SpirometryWritableParameters {
    val shouldShowRationale: StoredProperty<Boolean>
    val deviceAddress: StoredProperty<String>
    val showInstructionsForStandardTest: StoredProperty<Boolean>
    val showInstructionsForATS2019FullLoopTest: StoredProperty<Boolean>
    val showInstructionsForATS2019FullLoopNoTidalTest: StoredProperty<Boolean>
    val deviceFirmwareVersion: StoredProperty<String>
    val airTemperature: StoredProperty<Float>
}
