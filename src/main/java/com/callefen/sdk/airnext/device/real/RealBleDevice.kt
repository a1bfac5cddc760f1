/*
 * Drives one Bluetooth LE device through the Nordic BleManager. connect() stores a
 * BaseDeviceLogic. The GATT callback then gives that logic a service finder, starts it during
 * initialization and stops it when services are invalidated. Reads, writes and notification
 * requests from the logic arrive through BleIo, are unwrapped to Android characteristics and
 * queued on the manager, and results come back as ByteData or a sent signal. Firmware updates use
 * the Nordic DFU service: a one-shot listener registers progress reporting, waits, then configures
 * and launches DfuService.
 */
package com.callefen.sdk.airnext.device.real

import android.app.ActivityManager
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.callefen.sdk.airnext.device.data.ByteData
import com.callefen.sdk.airnext.device.real.source.ByteDataReceived
import com.callefen.sdk.airnext.device.real.source.DataSent
import com.callefen.sdk.ble.DfuService
import com.callefen.sdk.ble.device.ConnectionState
import com.callefen.sdk.ble.device.DeviceListener
import com.callefen.sdk.ble.device.ErrorState
import com.callefen.sdk.ble.device.FirmwareUpdateListener
import com.callefen.sdk.ble.device.FirmwareUpdateState
import com.callefen.sdk.ble.internal.device.ConnectionStateObserver
import com.callefen.sdk.ble.internal.device.DefaultDfuProgressListenerAdapter
import com.callefen.sdk.ble.internal.device.FirmwareDeviceListener
import com.callefen.sdk.ble.internal.device.RealCalleFenDevice
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.dfu.DfuLogListener
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper
import timber.log.Timber

/**
 * The handler defaults to the main looper, so the manager's callbacks run on the main thread.
 */
class RealBleDevice(
    context: Context,
    private val bleDevice: BluetoothDevice,
    handler: Handler = Handler(Looper.getMainLooper())
) : BleManager(context, handler), BleIo, BleDevice {

    companion object {
        /**
         * connect() retries up to this many times, RETRY_DELAY milliseconds apart.
         */
        private const val RETRY_ATTEMPTS = 3
        private const val RETRY_DELAY = 100
    }

    /**
     * Set by connect() and null until then; while null, the GATT callbacks below do nothing with
     * it.
     */
    private var deviceLogic: BaseDeviceLogic? = null

    /**
     * Both DFU listeners are kept so that a later update can unregister the previous one before
     * registering a new one, and events are not delivered twice.
     */
    private var dfuLogListener: DfuLogListener? = null

    private var dfuProgressListener: DefaultDfuProgressListenerAdapter? = null

    /**
     * Only READY (from onDeviceReady) and DISCONNECTED (from a disconnect or finish()) are ever
     * assigned here.
     */
    override var state: Mode = Mode.DISCONNECTED
        private set

    override val name: String
        get() = bleDevice.name ?: "*UNKNOWN*"

    override val address: String
        get() = bleDevice.address

    /**
     * True only when Android reports BOND_BONDED and the manager's own isBonded() also holds.
     */
    override val isDeviceBonded get() = bleDevice.bondState == BluetoothDevice.BOND_BONDED && super.isBonded()

    override fun getGattCallback(): BleManagerGattCallback {
        return object : BleManagerGattCallback() {
            /**
             * Always returns true, so the connection continues whatever services exist. The logic
             * receives a finder to look up its own services, plus this device as its BleIo.
             */
            override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
                deviceLogic?.initialize(RealBleServiceFinder(gatt), this@RealBleDevice)
                return true
            }

            /**
             * The manager calls this after isRequiredServiceSupported, so the logic already has
             * its service finder when it starts.
             */
            override fun initialize() {
                deviceLogic?.start()
            }

            override fun onDeviceReady() {
                state = Mode.READY
            }

            override fun onDeviceDisconnected() {
                state = Mode.DISCONNECTED
            }

            override fun onServicesInvalidated() {
                Timber.d("onServicesInvalidated")
                deviceLogic?.stop()
            }
        }
    }

    override fun setNotificationCallback(
        bleCharacteristic: BleCharacteristic,
        callback: ByteDataReceived
    ) {
        // Any other BleCharacteristic type is ignored: nothing is queued and the callback is never
        // called. Each BleIo method below has the same guard.
        if (bleCharacteristic !is RealBleCharacteristic) {
            return
        }
        // This only registers the callback with the manager and enqueues nothing; data arrives
        // only after enableNotifications. The !! throws if a notification has no value.
        setNotificationCallback(bleCharacteristic.characteristic).with { _, data ->
            callback.onDataReceived(ByteData(data.value!!))
        }
    }

    override fun enableNotifications(bleCharacteristic: BleCharacteristic) {
        if (bleCharacteristic !is RealBleCharacteristic) {
            return
        }
        enableNotifications(bleCharacteristic.characteristic).enqueue()
    }

    override fun disableNotifications(bleCharacteristic: BleCharacteristic) {
        if (bleCharacteristic !is RealBleCharacteristic) {
            return
        }
        disableNotifications(bleCharacteristic.characteristic).enqueue()
    }

    override fun readCharacteristic(
        bleCharacteristic: BleCharacteristic,
        callback: ByteDataReceived
    ) {
        if (bleCharacteristic !is RealBleCharacteristic) {
            return
        }
        // The callback runs only when the read returns data; no fail handler is attached, so a
        // failed read never calls it.
        readCharacteristic(bleCharacteristic.characteristic).with { _, data ->
            callback.onDataReceived(ByteData(data.value!!))
        }.enqueue()
    }

    override fun writeCharacteristic(
        bleCharacteristic: BleCharacteristic,
        opCode: ByteArray,
        callback: DataSent
    ) {
        if (bleCharacteristic !is RealBleCharacteristic) {
            return
        }
        // WRITE_TYPE_DEFAULT is a write with response; onDataSent runs once the write completes.
        writeCharacteristic(
            bleCharacteristic.characteristic,
            opCode,
            BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        ).with { _, _ ->
            callback.onDataSent()
        }.enqueue()
    }

    /**
     * This must run before the GATT callbacks, because they reach the logic only through this
     * field.
     */
    override fun connect(deviceLogic: BaseDeviceLogic) {
        this.deviceLogic = deviceLogic
        Timber.d("connecting to device")
        // This is a direct connection with no auto-connect, tried again up to 3 times 100 ms
        // apart.
        connect(bleDevice)
            .retry(RETRY_ATTEMPTS, RETRY_DELAY)
            .useAutoConnect(false)
            .enqueue()
    }

    override fun clearBond() {
        removeBond().enqueue()
    }

    override fun finish() {
        // The state becomes DISCONNECTED at once, before the queued disconnect has finished.
        state = Mode.DISCONNECTED
        disconnect().enqueue()
    }

    override fun ensureBond(onBonded: (Boolean) -> Unit) {
        // bluetoothDevice is the manager's connected device; if it is null, the check fails and a
        // bond is requested. When the device is already bonded, onBonded(true) runs synchronously.
        if (bluetoothDevice?.bondState == BluetoothDevice.BOND_BONDED) {
            Timber.d("device is bonded")
            onBonded(true)
        } else {
            // done reports true; an invalid request, or a failure with its status code, reports
            // false.
            createBondInsecure()
                .done {
                    onBonded(true)
                }.invalid {
                    Timber.e("Invalid bond")
                    onBonded(false)
                }.fail { _, i ->
                    Timber.e("Failed to bond: $i")
                    onBonded(false)
                }.enqueue()
        }
    }

    override fun startFirmwareChange(
        airNextRequiredFirmwareZip: Int,
        listener: FirmwareUpdateListener,
        deviceListener: DeviceListener?,
        startedWithCommand: Boolean
    ) {
        // The DFU service is checked against the services ActivityManager lists as running, so a
        // second update is not launched while DfuService is alive.
        if (isDfuRunning()) {
            Timber.d("DFU already running, exit")
        } else {
            // Inside with, startDfu() resolves to the listener's no-argument method, which then
            // calls the outer three-argument startDfu.
            with(
                Ats2019DeviceListener(
                    airNextRequiredFirmwareZip,
                    listener,
                    deviceListener,
                    startedWithCommand
                )
            ) {
                setConnectionObserver(ConnectionStateObserver(this, "fw change"))
                startDfu()
            }
        }
    }

    private fun isDfuRunning(): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningServices = manager.getRunningServices(Int.MAX_VALUE)
        // Services are matched by class name against every entry returned, since Int.MAX_VALUE
        // puts no limit on the list.
        return runningServices.any { it.service.className == DfuService::class.java.name }
    }

    private fun startDfu(macAddress: String, zipFileResId: Int, startedWithCommand: Boolean) {
        DfuServiceInitiator.createDfuNotificationChannel(context)

        Timber.d("DFU connect to $macAddress")

        // Any log listener from an earlier run is removed, so only the newest one prints DFU logs.
        dfuLogListener?.let { DfuServiceListenerHelper.unregisterLogListener(context, it) }
        val logListener = DfuLogListener { deviceAddress, level, message ->
            Timber.d("DFU log: $deviceAddress $level $message")
        }
        dfuLogListener = logListener
        DfuServiceListenerHelper.registerLogListener(context, logListener)

        // The update uses an MTU of 255, keeps the bond, takes the firmware from the zip resource
        // id and allows two retries. When the update was started by command, legacy DFU scans for
        // a new device address.
        val starter = DfuServiceInitiator(macAddress)
            .setDeviceName(name)
            .setMtu(255)
            .setForceDfu(false)
            .setPacketsReceiptNotificationsEnabled(false)
            .setPacketsReceiptNotificationsValue(12)
            .setPrepareDataObjectDelay(400)
            .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
            .setKeepBond(true)
            .setZip(zipFileResId)
            .setForceScanningForNewAddressInLegacyDfu(
                startedWithCommand
            )
            .setNumberOfRetries(2)

        starter.start(context, DfuService::class.java)
    }

    /**
     * This makes the manager clear the device's GATT cache on disconnect, so services are
     * discovered afresh on the next connection.
     */
    override fun shouldClearCacheWhenDisconnected() = true

    /**
     * Passes DFU state, progress and errors to the caller's FirmwareUpdateListener and its
     * optional DeviceListener. Each instance starts an update at most once.
     */
    private inner class Ats2019DeviceListener(
        private val zipFileResId: Int,
        private val firmwareUpdateListener: FirmwareUpdateListener,
        private val deviceListener: DeviceListener?,
        private val startedWithCommand: Boolean
    ) : FirmwareDeviceListener {

        /**
         * Checked and set inside synchronized, so two concurrent startDfu calls cannot both get
         * past the guard.
         */
        private var dfuStarted = false

        /**
         * Starts as READY and is never changed in this class.
         */
        override var deviceState: RealCalleFenDevice.DeviceState = RealCalleFenDevice.DeviceState.READY

        override fun onFirmwareUpdateStateValue(state: FirmwareUpdateState?, percentage: Int?) {
            firmwareUpdateListener.onStateChanged(state, percentage)
        }

        override fun onConnectionStateValue(connectionState: ConnectionState) {
            deviceListener?.onChanged(connectionState)
        }

        override fun onError(errorState: ErrorState, errorMessage: String) {
            // Errors reach the firmware listener as ERROR at 0 percent before the device listener
            // gets the details.
            firmwareUpdateListener.onStateChanged(FirmwareUpdateState.ERROR, 0)
            deviceListener?.onError(errorState, errorMessage)
        }

        override val listener: Any?
            get() = firmwareUpdateListener

        override fun startDfu() {
            synchronized(this) {
                if (dfuStarted) {
                    Timber.e("DFU already started, exit")
                    return
                }
                dfuStarted = true
            }
            Timber.i("starting DFU (command: $startedWithCommand)")

            // When the update was started by command, the progress listener and DFU both target
            // the address from MacAddressAdjuster.offset instead of the device's own address.
            val address = if (startedWithCommand) {
                MacAddressAdjuster.offset(this@RealBleDevice.address)
            } else {
                this@RealBleDevice.address
            }
            // Any earlier progress adapter is unregistered first, so only this listener's adapter
            // receives progress for the address.
            dfuProgressListener?.let { DfuServiceListenerHelper.unregisterProgressListener(context, it) }
            val progressListener = DefaultDfuProgressListenerAdapter(this)
            dfuProgressListener = progressListener
            DfuServiceListenerHelper.registerProgressListener(
                context,
                progressListener,
                address
            )

            Timber.d("waiting before starting DFU")
            // This blocks the calling thread for 1.5 s before DfuService is launched.
            Thread.sleep(1500)

            this@RealBleDevice.startDfu(address, zipFileResId, startedWithCommand)
        }

        override fun clearListener() {
            // nothing to do
        }

        override fun startFirmwareVersion() {
        }
    }
}
