/*
 * Base class for a device that hands all Bluetooth work to a NuvoBleManager and turns its
 * connection and bonding events into ConnectionState and ErrorState callbacks on the registered
 * DeviceListener. The observers are attached in the constructor, so they are in place before
 * connectDevice queues the connection. When the manager reports the device ready, the handshake
 * starts only if deviceState is neither DISCONNECTED nor DISCONNECTING. This class itself only
 * ever sets those two values, so the handshake runs only after a subclass has moved deviceState
 * on. Subclasses supply the version request, the firmware update start and the cleanup after a
 * failed bond, and they read and write characteristics through the delegating methods.
 */
package com.callefen.sdk.aos.ble.internal.device;

import android.app.ActivityManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;

import com.callefen.sdk.aos.ble.DfuService;
import com.callefen.sdk.aos.ble.device.BatteryLevelListener;
import com.callefen.sdk.aos.ble.device.ConnectionState;
import com.callefen.sdk.aos.ble.device.DeviceListener;
import com.callefen.sdk.aos.ble.device.ErrorState;
import com.callefen.sdk.aos.ble.device.FirmwareUpdateListener;
import com.callefen.sdk.aos.ble.device.FirmwareUpdateState;
import com.callefen.sdk.aos.ble.device.CalleFenDevice;
import com.callefen.sdk.aos.ble.internal.capability.DeviceCapability;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.observer.BondingObserver;
import no.nordicsemi.android.ble.observer.ConnectionObserver;

import timber.log.Timber;

public abstract class RealCalleFenDevice implements CalleFenDevice {

  protected final Handler handler;
  protected final Context context;
  protected final BluetoothDevice bluetoothDevice;

  protected BatteryLevelListener batteryLevelListener;
  /**
   * Holds the firmware update callback. It is cast to FirmwareUpdateListener when update states
   * arrive, and its type decides whether a disconnect starts DFU.
   */
  protected Object listener;
  /**
   * Empty until checkFirmwareVersion records a reported version; connectDevice and reset clear it
   * again.
   */
  protected String firmwareVersion = "";

  /**
   * Lifecycle as tracked by this class and its subclasses, kept apart from the ConnectionState
   * sent to listeners.
   */
  protected DeviceState deviceState = DeviceState.DISCONNECTED;

  private final NuvoBleManager bleManager;
  private DeviceListener deviceListener;

  /**
   * The first connection attempt is retried up to three times, with 100 ms between tries.
   */
  private static final int RECONNECT_DELAY_MS = 100;
  private static final int RECONNECT_COUNT = 3;


  public RealCalleFenDevice(final Context context, final BluetoothDevice bluetoothDevice, final Handler handler) {
    // Builds a default manager that shares this context and handler.
    this(context, bluetoothDevice, handler, new NuvoBleManager(context, handler));
  }

  public RealCalleFenDevice(Context context, BluetoothDevice bluetoothDevice, Handler handler, NuvoBleManager manager) {
    this.bleManager = manager;
    this.bluetoothDevice = bluetoothDevice;
    this.context = context;
    this.handler = handler;

    // The observers are wired before any connect request, so the first CONNECTING event already
    // reaches onConnectionStateValue.
    manager.setConnectionObserver(getConnectionObserver());
    manager.setBondingObserver(internalGetBondingObserver());
  }


  public void clearBond() {
    // The removal is only queued, with no callback, so its outcome never reaches the caller.
    bleManager.removeTheBond().enqueue();
  }

  /**
   * If the device is paired it will call runnable, otherwise it will start pairing procedure
   * When completed, runnable will be executed
   *
   * @param runnable the runnable
   * @return {@code false} if there is no device, {@code true} otherwise
   */
  public boolean ensureBond(Runnable runnable) {
    // Even with no device the runnable still runs, so the caller's continuation proceeds, but
    // false reports that no bond check took place.
    if (bluetoothDevice == null) {
      Timber.d("bond: no device fail");
      runnable.run();
      return false;
    }

    if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
      Timber.d("bond: already has bond");
      runnable.run();
    } else {
      Timber.d("bond: needs bond");
      bleManager.createTheBond(runnable);
    }

    return true;
  }

  protected void reset() {
    // Unlike connectDevice, this also drops the battery listener.
    batteryLevelListener = null;
    listener = null;
    firmwareVersion = "";
  }

  protected void addCapability(final DeviceCapability deviceCapability) {
    bleManager.addCapability(deviceCapability);
  }

  @Override
  public boolean connectDevice() {
    // Clearing listener here stops an update listener from an earlier session from triggering
    // startDfu on the next disconnect.
    listener = null;
    firmwareVersion = "";

    // The request is only queued and the outcome arrives through the connection observer, so true
    // means queued, not connected.
    bleManager
        .connect(bluetoothDevice)
        .retry(RECONNECT_COUNT, RECONNECT_DELAY_MS)
        .useAutoConnect(false)
        .enqueue();

    return true;
  }

  @Override
  public void disconnectDevice() {
    Timber.d("disconnectDevice");
    bleManager.disconnect().enqueue();
  }

  @Override
  public String getAddress() {
    return (bluetoothDevice == null) ? null : bluetoothDevice.getAddress();
  }

  @Override
  public String getFirmwareVersion() {
    return firmwareVersion;
  }

  @Override
  public String getName() {
    return (bluetoothDevice == null) ? null : bluetoothDevice.getName();
  }

  @Override
  public void setDeviceListener(final DeviceListener deviceListener) {
    this.deviceListener = deviceListener;
  }

  public void enableNotifications(BluetoothGattCharacteristic characteristic, boolean enable) {
    bleManager.enableNotifications(characteristic, enable);
  }

  public void setNotificationCallback(final BluetoothGattCharacteristic characteristic, final DataReceivedCallback callback) {
    bleManager.setNotificationCallback(characteristic, callback);
  }

  public void readCharacteristic(final BluetoothGattCharacteristic characteristic, final DataReceivedCallback callback) {
    bleManager.readCharacteristic(characteristic, callback);
  }

  public void writeCharacteristic(final BluetoothGattCharacteristic characteristic, final Data data, final DataSentCallback callback) {
    bleManager.writeCharacteristic(characteristic, data, callback);
  }

  protected boolean checkFirmwareVersion(String firmwareVersion, String requiredFirmwareVersion) {

    Timber.d("checkFirmwareVersion: firmwareVersion = " + firmwareVersion + ", requiredFirmwareVersion = " + requiredFirmwareVersion);
    // The reported version is stored even when it does not match, so getFirmwareVersion still
    // shows it. The match is exact string equality: "1.2.0" against "1.2" gives false, and null
    // gives false.
    this.firmwareVersion = firmwareVersion;

    if (firmwareVersion != null && firmwareVersion.equals(requiredFirmwareVersion)) {
      return true;
    }

    Timber.d("checkFirmwareVersion: update needed");

    return false;
  }

  public void onConnectionStateValue(ConnectionState connectionState) {
    Timber.d("onConnectionStateValue: connectionState = %s", connectionState);

    if (deviceListener != null) {
      deviceListener.onChanged(connectionState);
    }
  }

  public void onFirmwareUpdateStateValue(FirmwareUpdateState state, Integer progress) {
    Timber.d("onFirmwareUpdateStateValue: state = %s", state);

    // Nothing happens when no update listener is stored.
    if (listener != null) {
      ((FirmwareUpdateListener) listener).onStateChanged(state, progress);
    }
  }

  public void onError(ErrorState errorState, String errorMessage) {
    // Falls back to command 0, which only shows up in the log.
    onError(errorState, errorMessage, (byte) 0);
  }

  public void onError(ErrorState errorState, String errorMessage, byte command) {
    Timber.d("onError: errorState = " + errorState + ", errorMessage = " + errorMessage + " command " + command);

    // Listeners never receive a null message; null becomes "unknown".
    if (errorMessage == null) {
      errorMessage = "unknown";
    }

    if (deviceListener != null) {
      deviceListener.onError(errorState, errorMessage);
    }
  }


  protected boolean isDfuRunning() {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // Walks every running service that ActivityManager reports and matches DfuService by its class
    // name.
    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
      if (DfuService.class.getName().equals(service.service.getClassName())) {
        return true;
      }
    }

    return false;
  }

  public enum DeviceState {
    DISCONNECTED,
    DISCONNECTING,
    BUSY,
    UPDATE_NEEDED,
    READY
  }

  /**
   * Start firmware version.
   */
  protected abstract void startFirmwareVersion();

  /**
   * Start Firmware Update
   */
  protected abstract void startDfu();

  /**
   * Start device handshake by requesting the firmware version.
   */
  public void startDeviceHandshake() {
    Timber.d("Start handshake %s", deviceState);
    // The subclass's version request is the first handshake step; its reply is expected to pass
    // through checkFirmwareVersion.
    startFirmwareVersion();
  }

  private ConnectionObserver getConnectionObserver() {

    return new ConnectionObserver() {
      @Override
      public void onDeviceConnecting(final BluetoothDevice device) {
        Timber.d("onDeviceConnecting");
        onConnectionStateValue(ConnectionState.CONNECTING);
      }

      // No state is reported here; CONNECTED is sent from onDeviceReady, once the manager has
      // finished its initialization.
      @Override
      public void onDeviceConnected(final BluetoothDevice device) {
        Timber.d("onDeviceConnected");
      }

      @Override
      public void onDeviceFailedToConnect(final BluetoothDevice device, final int reason) {
        // A failed connection is reported as a GATT_CONNECTION error carrying the numeric reason,
        // not as a state change.
        onError(ErrorState.GATT_CONNECTION, "Reason: " + reason);
      }

      @Override
      public void onDeviceReady(final BluetoothDevice device) {
        Timber.d("onDeviceReady");

        onConnectionStateValue(ConnectionState.CONNECTED);

        // Skipped while disconnecting or disconnected, so a late ready event after a disconnect
        // request does not start a handshake.
        if (deviceState != DeviceState.DISCONNECTED && deviceState != DeviceState.DISCONNECTING) {
          startDeviceHandshake();
        }
      }

      @Override
      public void onDeviceDisconnecting(final BluetoothDevice device) {
        Timber.d("onDeviceDisconnecting");

        // The state is set before listeners hear the event, so a ready event that arrives
        // meanwhile is ignored by the check in onDeviceReady.
        deviceState = DeviceState.DISCONNECTING;
        onConnectionStateValue(ConnectionState.DISCONNECTING);
      }

      @Override
      public void onDeviceDisconnected(final BluetoothDevice device, final int reason) {
        Timber.d("onDeviceDisconnected: reason = %s", reason);

        deviceState = DeviceState.DISCONNECTED;
        onConnectionStateValue(ConnectionState.DISCONNECTED);

        // DFU starts only when an update listener is stored. Because connectDevice and reset clear
        // listener, a plain disconnect after a fresh connect only logs.
        if (listener instanceof FirmwareUpdateListener) {
          startDfu();
        } else {
          Timber.e("onDeviceDisconnected: listener is not FirmwareUpdateListener");
        }

      }
    };
  }

  private BondingObserver internalGetBondingObserver() {
    return new BondingObserver() {
      @Override
      public void onBondingRequired(final BluetoothDevice device) {
        Timber.d("onBondingRequired");

        // Listeners see BONDING_REQUIRED; the bond itself is driven by the manager, for example
        // through createTheBond in ensureBond.
        onConnectionStateValue(ConnectionState.BONDING_REQUIRED);
      }

      @Override
      public void onBonded(final BluetoothDevice device) {
        Timber.d("onBonded");
      }

      @Override
      public void onBondingFailed(final BluetoothDevice device) {
        Timber.d("onBondingFailed");
        // REFUSED_BOND is reported first, then the subclass cancels whatever command was waiting
        // on the bond.
        onConnectionStateValue(ConnectionState.REFUSED_BOND);
        cancelActiveCommandBecauseBondingFailed();
      }


    };
  }

  /**
   * called when bonding failed to allow the device to clean-up itself.
   */
  protected abstract void cancelActiveCommandBecauseBondingFailed();
}
