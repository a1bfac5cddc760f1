/*
 * Connection status is either a nominal ConnectionState or an Error carrying an ErrorState, a
 * message and an optional code.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.ble.device.ConnectionState
import com.callefen.sdk.ble.device.ErrorState

sealed class ConnectionStatus {
    class Nominal(val state: ConnectionState) : ConnectionStatus()
    class Error(val errorState: ErrorState, val message: String, val errorCode: Int?) : ConnectionStatus()
}
