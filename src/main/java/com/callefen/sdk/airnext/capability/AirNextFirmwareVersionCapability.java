/*
 * Reads the firmware version once and hands it to RealAirNextDevice as text. Unlike the notifying
 * capabilities, initialize() does nothing, and start() issues a single characteristic read with
 * this object as the result callback. onDataReceived then checks the reply and formats it,
 * reporting a null or short value through onError.
 */
package com.callefen.sdk.airnext.capability;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import androidx.annotation.NonNull;

import com.callefen.sdk.airnext.device.real.RealAirNextDevice;
import com.callefen.sdk.ble.device.ErrorState;
import com.callefen.sdk.ble.internal.capability.DeviceCapability;

import java.util.Locale;
import java.util.UUID;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * @suppress
 */
public class AirNextFirmwareVersionCapability extends DeviceCapability implements
    DataReceivedCallback {

  private static final UUID SERVICE_UUID = UUID.fromString("0000ABCD-0000-1000-8000-00805F9B34FB");
  private static final UUID CHARACTERISTIC_UUID = UUID
      .fromString("00001235-0000-1000-8000-00805F9B34FB");

  private final RealAirNextDevice device;
  /**
   * Set by start() and never cleared, as this class has no stop().
   */
  private boolean started = false;

  public AirNextFirmwareVersionCapability(RealAirNextDevice device, boolean optional) {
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

  }

  public void start() {
    device.readCharacteristic(this.getCharacteristic(), this);
    started = true;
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
    // Both version bytes are required, so a one-byte reply is rejected.
    if (data_.length < 2) {
      reportError("Data is too short: " + data_.length);
      return;
    }
    // Byte 1 is the major part and byte 0 the minor part, padded to two digits, so [5, 1] gives
    // 1.05. The bytes are signed, so 0xFF prints as -1.
    String version = String
        .format(Locale.US, "%d.%02d", data_[1], data_[0]);
    this.device.onFirmwareVersionValue(version);
  }

  private void reportError(String error) {
    this.device.onError(ErrorState.AIR_NEXT_FIRMWARE_VERSION_CAPABILITY_ERROR, error);
  }

  @Override
  public int getProperty() {
    return BluetoothGattCharacteristic.PROPERTY_READ;
  }
}
