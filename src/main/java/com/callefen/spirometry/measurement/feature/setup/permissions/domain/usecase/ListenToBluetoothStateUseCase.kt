package com.callefen.spirometry.measurement.feature.setup.permissions.domain.usecase

import com.callefen.spirometry.measurement.feature.setup.permissions.domain.repository.SetupDataSource
import com.callefen.spirometry.measurement.utils.BluetoothStateReporter
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Listening the app Bluetooth adapter state.
 *
 * @property[dataSource] Injected data source
 */
class ListenToBluetoothStateUseCase @Inject constructor(private val dataSource: SetupDataSource) {
    /**
     * @return - [Flow] of [BluetoothStateReporter.BluetoothState] changes.
     */
    operator fun invoke(): Flow<BluetoothStateReporter.BluetoothState> = dataSource.bluetoothStateFlow
}
