/*
 * Tracks whether the device has a validated internet connection by registering one system network
 * callback at construction. The callback keeps its own set of available networks. Any arrival
 * marks the state connected, but a loss marks it disconnected only once the set is empty, so a
 * handover between networks does not flap. The result is published both as the isNetworkAvailable
 * flag and as a StateFlow that starts at Unknown.
 */
package com.callefen.common.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import androidx.core.content.ContextCompat

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import timber.log.Timber

class NetworkStatus @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /**
     * The flow stays at Unknown if no ConnectivityManager is found, because then no callback is
     * registered.
     */
    private val _statusFlow = MutableStateFlow<ConnectionState>(ConnectionState.Unknown)
    public val statusFlow: StateFlow<ConnectionState> = _statusFlow

    /**
     * True while any matching network is connected, and false until the first callback arrives.
     */
    public var isNetworkAvailable: Boolean = false
        private set

    init {
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        // Only networks that offer internet and that the system has validated reach the callback
        // below.
        connectivityManager?.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                .build(),
            object : ConnectivityManager.NetworkCallback() {
                // A set, so repeated onAvailable calls for the same network count once.
                private val networks = mutableSetOf<Network>()

                override fun onAvailable(network: Network) {
                    networks.add(network)
                    Timber.tag("NetworkStatus").i("Network connection available")
                    isNetworkAvailable = true
                    // tryEmit on a MutableStateFlow always succeeds, and re-emitting Connected
                    // while already Connected does not wake collectors, because StateFlow skips
                    // equal values.
                    _statusFlow.tryEmit(ConnectionState.Connected)
                }

                override fun onLost(network: Network) {
                    Timber.tag("NetworkStatus").i("Network connection lost")
                    networks.remove(network)
                    // Another network is still up, for example mobile data after Wi-Fi is lost, so
                    // the connected state is kept.
                    if (networks.isNotEmpty()) return
                    isNetworkAvailable = false
                    _statusFlow.tryEmit(ConnectionState.Disconnected)
                }

                // Clears the flag without touching the network set.
                override fun onUnavailable() {
                    Timber.tag("NetworkStatus").i("Network connection unavailable")
                    isNetworkAvailable = false
                    _statusFlow.tryEmit(ConnectionState.Disconnected)
                }
            },
        )
    }
    sealed class ConnectionState {
        object Connected : ConnectionState()
        object Disconnected : ConnectionState()
        object Unknown : ConnectionState()
    }
}
