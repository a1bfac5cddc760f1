package com.callefen.spirometry.measurement.feature.setup.permissions.domain.repository

import com.callefen.spirometry.measurement.utils.BluetoothStateReporter
import kotlinx.coroutines.flow.Flow

/**
 * Data the permission setup use cases rely on: the missing permissions, the Bluetooth state and a
 * flag recording that the rationale was shown once.
 */
interface SetupDataSource {
    /**
     * Get required permissions from SDK that are still missing.
     *
     * @return List of required permissions
     */
    val requiredMissingPermissions: List<String>

    /**
     * Flow of changes to [BluetoothStateReporter.BluetoothState]
     */
    val bluetoothStateFlow: Flow<BluetoothStateReporter.BluetoothState>

    /**
     * Setting property responsible for remembering that the rationale has been shown.
     *
     * @param[setTo] Desired value fo [shouldShowRationale]
     */
    suspend fun setShouldShowRationale(setTo: Boolean)
    /**
     * Getting property responsible for remembering that the rationale has been shown.
     */
    suspend fun getShouldShowRationale(): Boolean
}
