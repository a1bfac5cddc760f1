/*
 * Abstract base for one device connection built on the Nordic BleManager. It connects to a single
 * BluetoothDevice with retries and checks the discovered GATT services against the registered
 * DeviceCapability objects. It forwards connection, error and firmware update events to the app's
 * listeners. Subclasses register capabilities with addCapability and implement
 * startFirmwareVersion, which the ConnectionStateObserver calls once the link is ready, and
 * startDfu. They can use checkFirmwareVersion and the protected startDfu helper to run a firmware
 * update through the Nordic DFU service. The untyped listener field is cast to
 * FirmwareUpdateListener when update states arrive.
 */
package com.callefen.sdk.ble.internal.device;

import android.app.ActivityManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.callefen.sdk.ble.DfuService;
import com.callefen.sdk.ble.device.BatteryLevelListener;
import com.callefen.sdk.ble.device.ConnectionState;
import com.callefen.sdk.ble.device.DeviceListener;
import com.callefen.sdk.ble.device.ErrorState;
import com.callefen.sdk.ble.device.FirmwareUpdateListener;
import com.callefen.sdk.ble.device.FirmwareUpdateState;
import com.callefen.sdk.ble.device.CalleFenDevice;
import com.callefen.sdk.ble.internal.capability.DeviceCapability;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.observer.ConnectionObserver;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import timber.log.Timber;

@Deprecated
public abstract class RealCalleFenDevice extends BleManager implements CalleFenDevice,
    FirmwareDeviceListener {

    private static final String LOG_TAG = "RealCalleFenDevice";
    protected final BluetoothDevice bluetoothDevice;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by characteristic UUID, so registering two capabilities with the same characteristic
     * UUID keeps only the last one.
     */
    private final Map<UUID, DeviceCapability> capabilities =
        new HashMap<>();

    protected BatteryLevelListener batteryLevelListener;
    /**
     * Must hold a FirmwareUpdateListener whenever update states can arrive, since
     * onFirmwareUpdateStateValue casts it. The DFU adapter clears it when an update ends.
     */
    protected Object listener;
    protected String firmwareVersion;

    /**
     * Starts DISCONNECTED. It is written through setDeviceState by the connection observer and the
     * DFU adapter.
     */
    protected DeviceState deviceState = DeviceState.DISCONNECTED;

    public enum DeviceState {
        DISCONNECTED, DISCONNECTING, BUSY, UPDATE_NEEDED, READY
    }

    private final Context context;
    /**
     * Used by connectDevice: up to 3 retries, with 100 ms between attempts.
     */
    private static final int RECONNECT_COUNT = 3;
    private static final int RECONNECT_DELAY_MS = 100;
    /**
     * Null until setDeviceListener is called; connection states and errors raised before then are
     * dropped.
     */
    private DeviceListener deviceListener;

    public RealCalleFenDevice(final Context context,
                             final BluetoothDevice bluetoothDevice) {
        // BleManager gets its own main-looper Handler, so the library delivers its callbacks on
        // the main thread.
        super(context, new Handler(Looper.getMainLooper()));
        this.bluetoothDevice = bluetoothDevice;
        this.context = context;
        // The observer is installed in the constructor so that the first connect already reports
        // its states.
        setConnectionObserver(internalGetConnectionObserver());
    }

    /**
     * Clears per-connection values only; deviceState and deviceListener keep their values.
     */
    protected void reset() {
        batteryLevelListener = null;
        listener = null;
        firmwareVersion = null;
    }

    protected void addCapability(DeviceCapability deviceCapability) {
        capabilities.put(deviceCapability.getCharacteristicUuid(), deviceCapability);
    }

    @Override
    public boolean connectDevice() {
        // Drops the previous connection's update listener and cached version, so
        // getFirmwareVersion cannot return a stale value after reconnecting.
        listener = null;
        firmwareVersion = null;
        // Queued, not awaited: the outcome arrives later through ConnectionStateObserver, so the
        // true returned below does not mean the connection succeeded.
        connect(bluetoothDevice)
            .retry(RECONNECT_COUNT, RECONNECT_DELAY_MS)
            .useAutoConnect(false)
            .enqueue();
        return true;
    }

    @Override
    public void disconnectDevice() {
        Log.d(LOG_TAG, "disconnectDevice");
        // Queued; ConnectionStateObserver then sets DISCONNECTING and DISCONNECTED as the library
        // reports them.
        disconnect().enqueue();
    }

    @Override
    public String getAddress() {
        return bluetoothDevice == null ? null : bluetoothDevice.getAddress();
    }

    /**
     * Emits exactly one Success built from the cached version. That version is null until
     * checkFirmwareVersion has run since the last connectDevice or reset.
     */
    @Override
    public Flow<CalleFenDevice.FirmwareResult> getFirmwareVersion() {
        final CalleFenDevice.FirmwareResult firmwareResult = new CalleFenDevice.FirmwareResult.Success(
            firmwareVersion,
            100
        );
        final List<CalleFenDevice.FirmwareResult> resultList = new ArrayList<>();
        resultList.add(firmwareResult);
        return FlowKt.asFlow(resultList);
    }

    @Override
    public String getName() {
        return bluetoothDevice == null ? null : bluetoothDevice.getName();
    }

    @Override
    public void setDeviceListener(DeviceListener deviceListener) {
        this.deviceListener = deviceListener;
    }

    /**
     * Both branches only queue the request; the result is not reported back to the caller.
     */
    public void enableNotifications(final BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (enabled) {
            super.enableNotifications(characteristic).enqueue();
        } else {
            super.disableNotifications(characteristic).enqueue();
        }
    }

    /**
     * Only attaches the callback. Notifications still have to be switched on with
     * enableNotifications before any data arrives.
     */
    public void setNotificationCallback(final BluetoothGattCharacteristic characteristic,
                                        final DataReceivedCallback callback) {
        super.setNotificationCallback(characteristic).with(callback);
    }
    public void readCharacteristic(final BluetoothGattCharacteristic characteristic,
                                   final DataReceivedCallback callback) {
        super.readCharacteristic(characteristic).with(callback).enqueue();
    }
    public void writeCharacteristic(final BluetoothGattCharacteristic characteristic,
                                    final Data data,
                                    final DataSentCallback callback) {
        super.writeCharacteristic(characteristic, data).with(callback).enqueue();
    }

    @Override
    public abstract void startFirmwareVersion();
    @Override
    public abstract void startDfu();

    /**
     * Caches the reported version even when it does not match, so getFirmwareVersion shows it. The
     * comparison is exact string equality, e.g. "1.2.0" against "1.2" returns false.
     * firmwareVersion must be non-null, or equals throws NullPointerException.
     */
    protected boolean checkFirmwareVersion(final String firmwareVersion,
                                           final String requiredFirmwareVersion) {
        Log.d(LOG_TAG, "checkFirmwareVersion: firmwareVersion = "+firmwareVersion+", requiredFirmwareVersion = "+requiredFirmwareVersion);
        this.firmwareVersion = firmwareVersion;

        if (!firmwareVersion.equals(requiredFirmwareVersion)) {

            Log.d(LOG_TAG, "checkFirmwareVersion: update needed");
            return false;
        }
        return true;
    }

    @Override
    public void onConnectionStateValue(final ConnectionState connectionState) {
        Log.d(LOG_TAG, "onConnectionStateValue: connectionState = "+connectionState);
        if (deviceListener != null) {
            deviceListener.onChanged(connectionState);
        }
    }

    @Override
    public void onFirmwareUpdateStateValue(final FirmwareUpdateState firmwareUpdateState,
                                           final Integer progress) {
        Log.d(LOG_TAG, "onFirmwareUpdateStateValue: state = " + firmwareUpdateState);
        // Casts the untyped listener, so any other object stored there throws ClassCastException
        // here.
        if (listener != null) {
            ((FirmwareUpdateListener) listener).onStateChanged(firmwareUpdateState, progress);
        }
    }


    @Override
    public void onError(final ErrorState errorState,
                        final String errorMessage) {
        Log.d(LOG_TAG, "onError: errorState = "+errorState+", errorMessage = "+errorMessage);
        if (deviceListener != null) {
            deviceListener.onError(errorState, errorMessage);
        }
    }

    @Override
    public void clearListener() {
        listener = null;
    }

    @Override
    public Object getListener() {
        return listener;
    }

    @Override
    public void setDeviceState(final DeviceState deviceState) {
        this.deviceState = deviceState;
    }



    /**
     * The "Internal observer" label appears in the observer's disconnect log line.
     */
    private ConnectionObserver internalGetConnectionObserver() {
        return new ConnectionStateObserver(this, "Internal observer");
    }

    private DfuProgressListener getDfuProgressListener() {
        return new DefaultDfuProgressListenerAdapter(this);
    }

    /**
     * Returns true if any running service reported by ActivityManager has the class name of
     * DfuService.
     */
    protected boolean isDfuRunning() {
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (final ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (DfuService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Registers a new progress adapter on every call, then starts DfuService with the zip from the
     * given raw resource; progress and results come back through that adapter.
     */
    protected void startDfu(final String macAddress, int dfuFileRawResId) {
        Log.d(LOG_TAG, "startDfu: macAddress = "+macAddress+", zipFileResId = "+dfuFileRawResId);
        // Creates the notification channel used for the DFU service's progress notification.
        DfuServiceInitiator.createDfuNotificationChannel(context);
        DfuServiceListenerHelper.registerProgressListener(context, getDfuProgressListener());

        Timber.w("This is legacy firmware update, do not keep");
        // -- START BLE OTA --
        final DfuServiceInitiator dfuServiceInitiator = new DfuServiceInitiator(macAddress)
            .setDeviceName("AIR-DFU").setDeviceName(getName())
            .setKeepBond(true)
            .setForceDfu(false)
            .setPacketsReceiptNotificationsEnabled(false) // PRN notifications disabled
            .setPacketsReceiptNotificationsValue(12) // Interleave every 12 packets. Doesn't matter if the above line is FALSE
            .setPrepareDataObjectDelay(400L)
            .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
            .setZip(dfuFileRawResId)
            ;
        // Returns after starting the service; the upload runs in DfuService.
        dfuServiceInitiator.start(context, DfuService.class);
    }
    @Override
    protected BleManagerGattCallback getGattCallback() {
        return new BleManagerGattCallback() {

            @Override
            protected void initialize() {
                // Runs every registered capability's initialize; a HashMap gives no fixed order.
                for (final DeviceCapability capability : capabilities.values()) {
                    capability.initialize();
                }
            }

            @Override
            protected void onDeviceDisconnected() {

            }

            @Override
            public boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
                // isServiceDiscovered runs before isOptional, so optional capabilities are still
                // probed and cache their characteristic. The loop returns false at the first
                // missing required one. With no capabilities it returns true.
                for (final DeviceCapability capability : capabilities.values()) {
                    if (!capability.isServiceDiscovered(gatt) && !capability.isOptional()) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            protected void onServicesInvalidated() {}
        };
    };
}
