/*
 * Relays battery level notifications from a device characteristic to RealAirNextDevice.
 * initialize() registers this object as the notification callback, start() enables notifications
 * and opens the started gate, and stop() disables them and closes it. onDataReceived passes the
 * first byte on and reports malformed packets through the device's onError.
 */
package com.callefen.sdk.airnext.capability;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import androidx.annotation.NonNull;

import com.callefen.sdk.airnext.device.real.RealAirNextDevice;
import com.callefen.sdk.ble.device.ErrorState;
import com.callefen.sdk.ble.internal.capability.DeviceCapability;

import java.util.UUID;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * @suppress
 */
public class AirNextBatteryLevelCapability extends DeviceCapability implements DataReceivedCallback {

  private static final UUID SERVICE_UUID = UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB");
  private static final UUID CHARACTERISTIC_UUID = UUID
      .fromString("00002A19-0000-1000-8000-00805f9b34fb");

  private final RealAirNextDevice device;
  /**
   * Gate for onDataReceived: packets that arrive before start() or after stop() are dropped
   * without any error.
   */
  private boolean started = false;

  public AirNextBatteryLevelCapability(RealAirNextDevice device, boolean optional) {
    super(optional);
    this.device = device;
  }

  @Override
  public UUID getCharacteristicUuid() {
    return CHARACTERISTIC_UUID;
  }

  @Override
  public UUID getServiceUuid() {
    return SERVICE_UUID;
  }

  @Override
  public void initialize() {
    this.device.setNotificationCallback(this.getCharacteristic(), this);
  }

  public void start() {
    device.enableNotifications(this.getCharacteristic(), true);
    started = true;
  }

  public void stop() {
    device.enableNotifications(this.getCharacteristic(), false);
    started = false;
  }

  @Override
  public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
    byte[] data_ = data.getValue();
    if (!started) {
      return;
    }
    if (data_ == null) {
      reportError("Data is null");
      return;
    }
    // A zero-length value is reported instead of read, since data_[0] would throw.
    if (data_.length < 1) {
      reportError("Data is too short: " + data_.length);
      return;
    }
    // Passed on as a signed byte, so raw values above 127 arrive negative; any bytes after the
    // first are ignored.
    byte level = data_[0];
    this.device.onBatteryLevelValue(level);
  }

  private void reportError(String error) {
    this.device.onError(ErrorState.AIR_NEXT_BATTERY_CAPABILITY_ERROR, error);
  }

  @Override
  public int getProperty() {
    return BluetoothGattCharacteristic.PROPERTY_NOTIFY;
  }
}
