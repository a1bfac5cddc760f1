package com.callefen.spirometry.measurement.feature.setup.permissions.repository

import com.callefen.sdk.ble.CalleFenSdk
import com.callefen.spirometry.measurement.feature.setup.permissions.domain.repository.SetupDataSource
import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder
import com.callefen.spirometry.measurement.utils.BluetoothStateReporter
import kotlinx.coroutines.flow.Flow

/**
 * Being a wrapper around the injected necessary dependencies to get access and work with SDK.
 *
 * @property[sdk] [CalleFenSdk] instance of the SDK
 */
internal class SetupRepository(
    private val sdk: CalleFenSdk,
    private val bluetoothStateReporter: BluetoothStateReporter,
    private val input: SpirometryInputHolder
) : SetupDataSource {
    /**
     * Implementing [requiredMissingPermissions] from [SetupDataSource] interface with use of
     * [CalleFenSdk.missingPermissions].
     */
    override val requiredMissingPermissions: List<String> get() = sdk.missingPermissions
    /**
     * Flow of changes to [BluetoothStateReporter.BluetoothState] via implemented [BluetoothStateReporter]
     */
    override val bluetoothStateFlow: Flow<BluetoothStateReporter.BluetoothState> get() = bluetoothStateReporter.stateFlow

    /**
     * The flag is kept in the writable parameters of the injected SpirometryInputHolder, so all
     * code sharing that input sees the same value.
     */
    override suspend fun setShouldShowRationale(setTo: Boolean) {
        input.spirometryInput.writableParameters.shouldShowRationale.set(setTo)
    }

    /**
     * Read on every call and never cached here, so the next check sees a value set through
     * setShouldShowRationale.
     */
    override suspend fun getShouldShowRationale() =
        input.spirometryInput.writableParameters.shouldShowRationale.get()
}
