/*
 * Turns BLE scan results into CalleFen device objects and hands them to a ScanListener, with an
 * optional timeout. Each scan stacks callback wrappers. ScanWrapper asks the DeviceBuilder to
 * build a device from each result. AddressFilterScanWrapper drops results from other addresses,
 * and OneDeviceScanner lets only the first device through. At most one scan is tracked in
 * internalScan, and starting a new scan stops the previous one. The callback object that was given
 * to startScan is the one later given to stopScan. A single-thread scheduler runs the timeout,
 * which reports TIMEOUT_CODE through onScanFailed if its scan is still the current one.
 */
package com.callefen.sdk.ble

import com.callefen.sdk.ble.device.CalleFenDevice
import com.callefen.sdk.ble.device.ScanListener
import com.callefen.sdk.ble.discovery.DeviceFactory
import com.callefen.sdk.ble.internal.utils.Constants
import com.callefen.sdk.ble.scanner.BluetoothManagerProvider
import com.callefen.sdk.ble.scanner.BluetoothScanner
import com.callefen.sdk.ble.scanner.DeviceBuilder
import com.callefen.sdk.ble.scanner.PermissionHelper
import com.callefen.sdk.ble.scanner.ScannerFilter
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings
import timber.log.Timber
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * This class provides functionality for scanning for callefen devices, and instantiation of device wrapper
 * objects for specific models of device
 */
internal open class CalleFenScanner(
  private val bluetoothManagerProvider: BluetoothManagerProvider,
  private val permissionHelper: PermissionHelper,
  private val bluetoothScanner: BluetoothScanner,
  vararg deviceFactories: DeviceFactory
) : CalleFenSdk {

  companion object {
    /**
     * The address of the fake device
     */
    const val FAKE_DEVICE_ADDRESS = "FA:8E:FA:8E:00:00"
    /**
     * Error code passed to onScanFailed, and from there to the listener's onError, when a scan's
     * timeout expires while that scan is still current.
     */
    const val TIMEOUT_CODE = -71307
  }

  private val deviceRegistry = DeviceBuilder(deviceFactories.asList())

  /**
   * This internal scan is used for cancelling the current scan
   */
  private var internalScan: ScanCallback? = null
  /**
   * Single background thread that runs timeout tasks; timeOutTask holds the latest one so it can
   * be cancelled when a device is found or the scan stops.
   */
  private val timeoutWorker: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
  private var timeOutTask: ScheduledFuture<*>? = null

  /**
   * Forwards only the first found device, checking and setting the flag under this wrapper's own
   * lock so two concurrent calls cannot both pass; errors, including timeouts, always pass
   * through.
   */
  private inner class OneDeviceScanner(private val existingListener: ScanListener): ScanListener {
    private var passedDevice = false

    override fun onDeviceFound(device: CalleFenDevice, signalStrength: Int) {
      synchronized(this) {
        if (!passedDevice) {
          passedDevice = true
          existingListener.onDeviceFound(device, signalStrength)
        }
      }
    }

    override fun onError(errorCode: Int) {
      existingListener.onError(errorCode)
    }
  }

  private fun ScanListener.wrapWithOnce(): ScanListener {
    return OneDeviceScanner(this@wrapWithOnce)
  }

  private fun ScanListener.wrap(): ScanWrapper {
    return ScanWrapper(this@wrap)
  }

  private fun ScanWrapper.withAddress(deviceAddress: String): ScanCallback {
    return AddressFilterScanWrapper(deviceAddress, this@withAddress)
  }

  private inner class ScanWrapper(private val existingListener : ScanListener) : ScanCallback() {

    private val logDfuOnce = LogDfuDeviceOnce()

    override fun onScanResult(callbackType: Int, result: ScanResult) {
      val device = result.device
      val rssi = result.rssi

      // A null device is not reported to the listener, but the result is still checked for a DFU
      // name.
      val createdDevice = deviceRegistry.createDevice(device)
      logDfuOnce.logIfDfuDevice(device.name)

      if (createdDevice != null) {
        existingListener.onDeviceFound(createdDevice, rssi)
        // The first recognised device cancels the pending timeout, so a scan that finds something
        // keeps running until it is stopped explicitly.
        cancelTimeout()
      }
    }

    /**
     * Used when the device is already bonded or connected; it is reported with a fixed signal
     * strength of 127 instead of a measured RSSI.
     */
    fun passThroughExistingDevice(device: CalleFenDevice) {
      existingListener.onDeviceFound(device, 127)
    }

    override fun onScanFailed(errorCode: Int) {
      existingListener.onError(errorCode)
    }
  }

  /**
   * A null allowedAddress forwards everything; otherwise the comparison is exact and
   * case-sensitive, which is why scanForDevice uppercases the address first.
   */
  private class AddressFilterScanWrapper(private val allowedAddress: String?, val other: ScanCallback) : ScanCallback() {


    override fun onScanResult(callbackType: Int, result: ScanResult) {
      if (allowedAddress != null) {
        val device = result.device.address
        if (device == allowedAddress) {
          other.onScanResult(callbackType, result)
        }
      } else {
        other.onScanResult(callbackType, result)
      }
    }

    override fun onBatchScanResults(results: List<ScanResult>) {
      val filteredResults = if (allowedAddress != null) {
        results.filter { it.device.address == allowedAddress }
      } else {
        results
      }
      other.onBatchScanResults(filteredResults)
    }

    override fun onScanFailed(errorCode: Int) {
      other.onScanFailed(errorCode)
    }
  }

  /**
   * Check if the required permissions were granted. Run before calling scan methods.
   * @return a list of missing permissions, if any
   */
  override fun getMissingPermissions(): List<String> {
    return permissionHelper.getMissingPermissions()
  }

  /**
   * Scan for any data
   */
  override fun scanForAny(
    callback: ScanListener,
    duration: Long,
    timeUnit: TimeUnit
  ) {
    // An empty UUID list makes startScan build no filters, so every advertisement reaches the
    // device registry.
    doScan(callback, duration, timeUnit, emptyList())
  }

  /**
   * Scan for callefen devices. The listener will receive the formed device wrapper.
   * @param callback - the scan result listener
   */
  override fun scan(callback: ScanListener, duration: Long, timeUnit: TimeUnit) {
    doScan(callback, duration, timeUnit, Constants.SCAN_UUIDS)
  }

  @Synchronized
  private fun doScan(callback: ScanListener, duration: Long, timeUnit: TimeUnit, scanUuids: List<UUID>) {
    val scanCallback = callback.wrap()
    // Any earlier scan is stopped before its callback is replaced.
    stopScanForDevice()
    this.internalScan = scanCallback

    Timber.d("Begin scan with $callback")
    startScan(scanCallback, scanUuids)

    // Cancelled here as well because stopScanForDevice returns early, skipping its own cancel,
    // when no scan was tracked.
    cancelTimeout()
    // A duration of zero or less starts a scan with no timeout, which runs until stopScan is
    // called.
    if (duration > 0) {
      scheduleTimeout(scanCallback, duration, timeUnit)
    }
  }



  @Synchronized
  override fun scanForDevice(deviceAddress: String, duration: Long, timeUnit: TimeUnit, callback: ScanListener) {
    Timber.d("start scan for device $deviceAddress")
    // The uppercase form is validated and used for matching below.
    val normalizedAddress = deviceAddress.uppercase(Locale.getDefault())
    if (!CalleFenLegacySDK.isMacValid(normalizedAddress)) {
      throw IllegalStateException("Invalid device address " +
        "provided: $deviceAddress")
    }

    // Wrapping order is listener, then OneDeviceScanner, then ScanWrapper, then the address
    // filter; the filter is stored as internalScan so stopScanForDevice stops the same object that
    // startScan received.
    val scanCallback = callback.wrapWithOnce().wrap()
    val addressFilter = scanCallback.withAddress(normalizedAddress)
    stopScanForDevice()
    this.internalScan = addressFilter

    // Bonded devices are checked first, then connected ones; a match that the registry turns into
    // a device is reported at once, and no radio scan or timeout is started.
    val bluetoothAdapter = bluetoothManagerProvider.bluetoothManager?.bondedDevices?.find {
      it.address == normalizedAddress }

    if (bluetoothAdapter != null) {
      Timber.d("found bonded device ${bluetoothAdapter.address}")
      val calleFenDevice = deviceRegistry.createDevice(bluetoothAdapter)
      if (calleFenDevice != null) {
        scanCallback.passThroughExistingDevice(calleFenDevice)
        return
      }
    }

    bluetoothManagerProvider.bluetoothManager?.connectedDevices?.forEach {
      if (it.address == normalizedAddress) {
        val calleFenDevice = deviceRegistry.createDevice(it)
        if (calleFenDevice != null) {
          scanCallback.passThroughExistingDevice(calleFenDevice)
          return
        }
      }
    }

    Timber.d("Perform scan with timeout: %d", duration)
    startScan(addressFilter, Constants.SCAN_UUIDS)

    cancelTimeout()
    if (duration > 0) {
      scheduleTimeout(addressFilter, duration, timeUnit)
    }
  }

  /** After [duration], stops [scan] and reports the timeout to it, unless another scan has replaced it. */
  private fun scheduleTimeout(scan: ScanCallback, duration: Long, timeUnit: TimeUnit) {
    timeOutTask = timeoutWorker.schedule({
      // Runs on the timeout thread; the check and the stop share the scanner's lock with the
      // synchronized methods, and onScanFailed is called only after that lock is released.
      val expired = synchronized(this) {
        (internalScan === scan).also { if (it) stopScanForDevice() }
      }
      if (expired) scan.onScanFailed(TIMEOUT_CODE)
    }, duration, timeUnit)
  }

  @Synchronized
  override fun stopScanForDevice() {
    // Returns at once when no scan is tracked, so repeated calls do nothing; internalScan is
    // cleared only after the platform scanner has been told to stop.
    val scan = this.internalScan ?: return
    bluetoothScanner.stopScan(scan)
    this.internalScan = null
    cancelTimeout()
  }

  override fun stopScan() = stopScanForDevice()

  private fun startScan(scanCallback: ScanCallback, serviceUuids: List<UUID>) {
    // Each UUID becomes one ScannerFilter, and every scan requests low-latency mode.
    val filters = serviceUuids.map { ScannerFilter(it, null) }
    val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()

    Timber.d("Begin scan with $scanCallback")
    bluetoothScanner.startScan(filters, settings, scanCallback)
  }

  @Synchronized
  private fun cancelTimeout() {
    val task = timeOutTask ?: return

    // timeOutTask is never cleared, so an already cancelled task is skipped; cancel(true) also
    // interrupts the task if it is running.
    if (!task.isCancelled) {
      task.cancel(true)
    }
  }
}
