/*
 * Supplies the Callefen SDK, the system BluetoothManager and the setup data source to the Dagger
 * graph, building each from the application context or from other injected objects.
 */
package com.callefen.spirometry.measurement.di

import android.bluetooth.BluetoothManager
import android.content.Context

import com.callefen.sdk.airnext.device.AirNextDeviceFactory
import com.callefen.sdk.ble.CalleFenSdk
import com.callefen.sdk.ble.CalleFenSdkProvider
import com.callefen.spirometry.measurement.feature.setup.permissions.domain.repository.SetupDataSource
import com.callefen.spirometry.measurement.feature.setup.permissions.repository.SetupRepository
import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder
import com.callefen.spirometry.measurement.utils.BluetoothStateReporter

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class SpirometryModule {
    /**
     * Unscoped, so every injection calls getSdkInstance again. A null result fails that injection
     * with IllegalStateException instead of passing null on.
     */
    @Provides
    fun provideCallefenSdk(@ApplicationContext context: Context): CalleFenSdk {
        return CalleFenSdkProvider.getSdkInstance(context, AirNextDeviceFactory(context))
            ?: throw IllegalStateException("Can not retrieve Callefen SDK instance")
    }

    @Provides
    fun provideBluetoothManager(@ApplicationContext context: Context): BluetoothManager =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    /**
     * Creates a new SetupRepository on each injection, handing it the SDK, Bluetooth reporter and
     * input holder resolved from the graph.
     */
    @Provides
    fun provideSetupDataSource(
        calleFenSDK: CalleFenSdk,
        bluetoothStateReporter: BluetoothStateReporter,
        input: SpirometryInputHolder
    ): SetupDataSource =
        SetupRepository(calleFenSDK, bluetoothStateReporter, input)
}
