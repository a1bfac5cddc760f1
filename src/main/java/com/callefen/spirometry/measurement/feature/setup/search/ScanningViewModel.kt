/*
 * Runs the spirometer scan step. ensureScanning either starts a scan or, when the interactor has
 * no device, redirects to spirometer selection. A scan resets the interactor, arms a timeout, and
 * then collects connection states. Connecting moves on to ConnectingRoute, and Error signals an
 * exit. scanJob and timeoutJob are the shared state, and every navigation or exit path calls
 * cancelJobs first. Backing out asks for confirmation only when the session already holds tests;
 * declining that prompt restarts the scan.
 */
package com.callefen.spirometry.measurement.feature.setup.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.callefen.spirometry.measurement.airnext.SpirometerConnectionState
import com.callefen.spirometry.measurement.feature.common.ConfirmsBackNav
import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor
import com.callefen.spirometry.measurement.feature.setup.select.SelectSpirometerRoute
import com.callefen.spirometry.measurement.navigation.RouteNavigator
import com.callefen.spirometry.measurement.session.SessionDataSource

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class ScanningViewModel @Inject constructor(
    private val interactor: SpirometryInteractor,
    private val routeNavigator: RouteNavigator,
    private val sessionDataSource: SessionDataSource,
) : ViewModel(), ConfirmsBackNav {

    /**
     * Each ensureScanning call replaces this job.
     */
    private var scanJob: Job? = null
    private var timeoutJob: Job? = null
    /**
     * true means the scan failed or timed out, and false means the user chose to keep scanning.
     * With no replay, values emitted while nothing collects are dropped.
     */
    val exitSignal = MutableSharedFlow<Boolean>()


    /**
     * For example, numTests 0 leaves back navigation unconfirmed.
     */
    val confirmExit: Boolean
        get() = sessionDataSource.numTests > 0

    fun ensureScanning() {
        scanJob = viewModelScope.launch {
            // If we already have a device when we arrive here, connect just to make extra sure...
            if (interactor.hasDevice()) {
                startScan()
            } else {
                onSwitch() // switch to select spirometer
            }
        }
    }

    private suspend fun startScan() {
        Timber.d("start scan from ScanningViewModel ")
        // start by clean slate
        interactor.stop()
        // The timeout is armed before collecting because collect suspends for as long as the flow
        // runs.
        startTimeout()
        interactor.startConnection().collect { connectionState ->
            Timber.d("Scan state $connectionState")
            when (connectionState) {
                SpirometerConnectionState.Connecting -> connectToDevice()
                is SpirometerConnectionState.Error -> {
                    Timber.d("Scan failed")
                    exitSignal.emit(true)
                    cancelJobs()
                }
                else -> Timber.d("other state $connectionState")
            }
        }
    }

    private fun startTimeout() {
        timeoutJob = viewModelScope.launch {
            // 40 seconds becomes 40000 ms.
            delay(TimeUnit.SECONDS.toMillis(SCAN_TIMEOUT_SECONDS))
            Timber.d("Scan timed out")
            // The timeout only signals; it does not cancel scanJob itself.
            exitSignal.emit(true)
        }
    }

    internal fun connectToDevice() {
        cancelJobs()
        routeNavigator.navigateTo(ConnectingRoute.route)
    }

    fun onSwitch() {
        cancelJobs()
        routeNavigator.navigateTo(SelectSpirometerRoute.route)
    }

    fun up() {
        cancelJobs()
        interactor.exit(false)
    }

    internal fun cancelJobs() {
        if (scanJob?.isActive == true) {
            scanJob?.cancel()
        }
        timeoutJob?.cancel()
        timeoutJob = null
        Timber.d("cancelled scan jobs")
    }

    override fun onBackConfirm() {
        up()
    }

    override fun onBackCancel() {
        cancelJobs()
        // cancelJobs has just stopped the old scan, so false is emitted before the new scan
        // starts.
        viewModelScope.launch {
            Timber.d("retry")
            exitSignal.emit(false)
            ensureScanning()
        }
    }

    companion object {
        private const val SCAN_TIMEOUT_SECONDS = 40L
    }
}
