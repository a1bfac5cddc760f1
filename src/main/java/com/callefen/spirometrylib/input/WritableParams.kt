/*
 * Stores the settings the spirometry measurement feature writes in one Preferences DataStore: air
 * temperature, the paired device's address and firmware version, flags for showing instructions
 * per test type, and a rationale flag. Each setting is a DataStoredProperty that ties that shared
 * store to its own key and a default value. clear() calls clear on all seven in turn.
 */
package com.callefen.spirometrylib.input

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.callefen.spirometry.measurement.feature.start.SpirometryWritableParameters
import javax.inject.Singleton

@Singleton
class WritableParams(context: Context) : SpirometryWritableParameters {
    /**
     * The delegate names the backing Preferences file "WritableParams". Every property below
     * writes into this one store, so each key string must stay unique within it.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore("WritableParams")

    private val dataStore = context.dataStore

    /**
     * The last argument is the default: 0f here, empty strings for the two device fields, true for
     * the three instruction flags and false for the rationale flag.
     */
    override var airTemperature: DataStoredProperty<Float> = DataStoredProperty(
        dataStore, floatPreferencesKey("airTemperature"), 0f
    )

    override var deviceAddress: DataStoredProperty<String> = DataStoredProperty(
        dataStore, stringPreferencesKey("deviceAddress"), ""
    )

    override var deviceFirmwareVersion: DataStoredProperty<String> = DataStoredProperty(
        dataStore, stringPreferencesKey("deviceFirmwareVersion"), ""
    )

    override var showInstructionsForStandardTest: DataStoredProperty<Boolean> = DataStoredProperty(
        dataStore, booleanPreferencesKey("showInstructionsForStandardTest"), true
    )

    override var showInstructionsForATS2019FullLoopTest: DataStoredProperty<Boolean> =
        DataStoredProperty(
            dataStore,
            booleanPreferencesKey("showInstructionsForATS2019FullLoopTest"),
            true
        )

    override var showInstructionsForATS2019FullLoopNoTidalTest: DataStoredProperty<Boolean> =
        DataStoredProperty(
            dataStore, booleanPreferencesKey("showInstructionsForATS2019FullLoopNoTidalTest"), true
        )

    override var shouldShowRationale: DataStoredProperty<Boolean> = DataStoredProperty(
        dataStore, booleanPreferencesKey("ShouldShowRationale"), false
    )

    /**
     * Suspends because each property's clear is a suspend call. The calls run one after another in
     * declaration order, not in parallel.
     */
    suspend fun clear() {
        airTemperature.clear()
        deviceAddress.clear()
        deviceFirmwareVersion.clear()
        showInstructionsForStandardTest.clear()
        showInstructionsForATS2019FullLoopTest.clear()
        showInstructionsForATS2019FullLoopNoTidalTest.clear()
        shouldShowRationale.clear()
    }
}
