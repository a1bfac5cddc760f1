/*
 * Holds one shared CalleFenSdk, built as a CalleFenScanner over the Nordic compat scanner plus
 * Bluetooth-manager and permission helpers made from the given context. setSdkInstance always
 * builds and stores a new instance, while getSdkInstance builds one only when none exists.
 */
package com.callefen.sdk.ble

import android.content.Context
import com.callefen.sdk.ble.discovery.DeviceFactory
import com.callefen.sdk.ble.scanner.BluetoothManagerProvider
import com.callefen.sdk.ble.scanner.BluetoothScanner
import com.callefen.sdk.ble.scanner.PermissionHelper
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat

object CalleFenSdkProvider {

  private var instance: CalleFenSdk? = null

  /**
   * Get a reference to an instance of the CalleFenSdk allowing all CalleFen device scan functions and
   * device creation functions.
   * @param context - an application context
   */
  @Synchronized
  fun setSdkInstance(
    context: Context?,
    vararg deviceFactories: DeviceFactory
  ): CalleFenSdk? {
    val scanner = BluetoothLeScannerCompat.getScanner()

    // A null context throws NullPointerException here, before any instance is stored.
    val bluetoothManagerProvider = BluetoothManagerProvider(context!!)
    val permissionHelper = PermissionHelper(context)
    val bluetoothScanner = BluetoothScanner(scanner)

    instance = CalleFenScanner(
      bluetoothManagerProvider = bluetoothManagerProvider,
      bluetoothScanner = bluetoothScanner,
      permissionHelper = permissionHelper,
      deviceFactories = deviceFactories
    )

    return instance
  }

  @Synchronized
  fun getSdkInstance(
    context: Context?,
    vararg deviceFactories: DeviceFactory
  ): CalleFenSdk? {
    if (instance == null) {
      // Once an instance exists, later calls return it and ignore the context and factories they
      // pass.
      setSdkInstance(context, * deviceFactories)
    }
    return instance
  }
}
