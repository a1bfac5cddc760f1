/*
 * Turns firmware state notifications into AirNextFirmwareState values for RealAirNextDevice.
 * initialize() registers the notification callback, start() enables notifications and sets
 * started, and stop() reverses both. onDataReceived drops packets while stopped, reports null or
 * empty values through onError with the firmware-state error code, and otherwise decodes the first
 * byte.
 */
package com.callefen.sdk.airnext.capability;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import androidx.annotation.NonNull;

import com.callefen.sdk.airnext.device.real.AirNextFirmwareState;
import com.callefen.sdk.airnext.device.real.RealAirNextDevice;
import com.callefen.sdk.ble.device.ErrorState;
import com.callefen.sdk.ble.internal.capability.DeviceCapability;
import com.callefen.sdk.aos.ble.internal.utils.ValueConverter;

import java.util.UUID;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * @suppress
 */
public class AirNextFirmwareStateCapability extends DeviceCapability implements DataReceivedCallback {

  private static final UUID SERVICE_UUID = UUID.fromString("0000ABCD-0000-1000-8000-00805F9B34FB");
  private static final UUID CHARACTERISTIC_UUID = UUID
      .fromString("00001237-0000-1000-8000-00805F9B34FB");

  private final RealAirNextDevice device;
  /**
   * Checked before any validation, so stray packets outside start() and stop() raise no error.
   */
  private boolean started = false;

  public AirNextFirmwareStateCapability(RealAirNextDevice device, boolean optional) {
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
    // Only registers the callback; notifications are enabled separately in start().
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
    // An empty value is reported instead of decoded, since there is no byte 0 to read.
    if (data_.length < 1) {
      reportError("Data is too short: " + data_.length);
      return;
    }
    // Reads byte 0 with the FORMAT_SINT8 format at offset 0 and ignores any later bytes.
    int state = ValueConverter.getIntValue(data_, BluetoothGattCharacteristic.FORMAT_SINT8, 0);
    this.device.onFirmwareStateValue(AirNextFirmwareState.fromInt(state));
  }

  private void reportError(String error) {
    this.device.onError(ErrorState.AIR_NEXT_FIRMWARE_STATE_CAPABILITY_ERROR, error);
  }

  @Override
  public int getProperty() {
    return BluetoothGattCharacteristic.PROPERTY_NOTIFY;
  }
}
