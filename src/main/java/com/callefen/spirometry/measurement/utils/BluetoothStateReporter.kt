/*
 * Exposes the Bluetooth adapter's on/off state as one shared flow. When collection starts, it
 * emits the adapter's current state, then registers a broadcast receiver for state-change intents
 * and maps each raw adapter constant to the four-value enum, dropping any other value. Repeated
 * states are filtered out. A single upstream runs in the injected scope while at least one
 * collector is active and replays the latest state to new collectors. The receiver is unregistered
 * when the last collector leaves.
 */
package com.callefen.spirometry.measurement.utils

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.shareIn
import timber.log.Timber

@Singleton
class BluetoothStateReporter @Inject constructor(
    @ApplicationContext private val context: Context,
    private val bluetoothManager: BluetoothManager,
    scope: CoroutineScope
) {
    val stateFlow: Flow<BluetoothState> = callbackFlow {
        // Seeds the flow with the current state, so a collector does not have to wait for the next
        // change before receiving a value.
        bluetoothManager.adapter.state.mapToBluetoothState()?.let { trySend(it) }

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val newStateValue = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                    ?: BluetoothAdapter.ERROR
                val state = newStateValue.mapToBluetoothState()
                // A missing intent or extra falls back to ERROR, which maps to null, so an error
                // state is logged but never emitted.
                if (newStateValue == BluetoothAdapter.ERROR) {
                    Timber.e("Bluetooth adapter in a state of error! Intent payload: $intent")
                }
                state?.let { trySend(it) }
            }
        }
        context.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        awaitClose { context.unregisterReceiver(receiver) }
    }.distinctUntilChanged().shareIn(scope, SharingStarted.WhileSubscribed(), replay = 1)

    enum class BluetoothState {
        OFF, TURNING_ON, ON, TURNING_OFF
    }

    private fun Int.mapToBluetoothState(): BluetoothState? = when (this) {
        BluetoothAdapter.STATE_ON -> BluetoothState.ON
        BluetoothAdapter.STATE_TURNING_ON -> BluetoothState.TURNING_ON
        BluetoothAdapter.STATE_TURNING_OFF -> BluetoothState.TURNING_OFF
        BluetoothAdapter.STATE_OFF -> BluetoothState.OFF
        else -> null
    }
}
