/*
 * Switches the device into a measurement mode and waits for the device to echo it back.
 * startMode() records the expected mode byte, enables notifications, writes the mode as a one-byte
 * opcode and arms a 1000 ms timeout on the shared Handler. onDataReceived cancels that timeout and
 * compares the echoed byte with the expected mode. Mismatches, malformed replies and timeouts all
 * go to the device's onError with the mode error code, and stop() disarms everything.
 */
package com.callefen.sdk.airnext.capability;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.callefen.sdk.airnext.device.real.RealAirNextDevice;
import com.callefen.sdk.ble.device.ErrorState;
import com.callefen.sdk.ble.internal.capability.DeviceCapability;

import java.util.UUID;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * @suppress
 */
public class AirNextModeCapability extends DeviceCapability implements DataReceivedCallback,
    DataSentCallback {

  private static final int RESPONSE_TIMEOUT_MS = 1000;

  private static final byte MODE_FREE_BLOW = 0;
  private static final byte MODE_REGULAR = 1;
  private static final byte MODE_FULL_LOOP = 2;
  private static final byte MODE_HEART_RATE_SPO2 = 3;
  private static final byte MODE_HEART_RATE_SPO2_HIGH_GAIN = 4;
  /**
   * Mode holds the expected echo while a reply is pending and goes back to this value after a
   * match or stop(); -1 matches none of the writable modes.
   */
  private static final byte MODE_NONE = -1;

  private static final UUID SERVICE_UUID = UUID.fromString("0000ABCD-0000-1000-8000-00805F9B34FB");
  private static final UUID CHARACTERISTIC_UUID = UUID
      .fromString("00001236-0000-1000-8000-00805F9B34FB");

  private final Handler handler;

  private final RealAirNextDevice device;
  private byte mode = MODE_NONE;
  /**
   * Pending timeout task, kept so that a later startMode(), a reply or stop() can cancel it.
   */
  private Runnable responseTimeoutCallback;
  private boolean started = false;

  public AirNextModeCapability(RealAirNextDevice device, Handler handler, boolean optional) {
    super(optional);
    this.device = device;
    this.handler = handler;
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

  public void startFreeBlowMode() {
    startMode(MODE_FREE_BLOW);
  }

  public void startHeartRateSpo2Mode() {
    startMode(MODE_HEART_RATE_SPO2);
  }

  public void startHeartRateSpo2HighGainMode() {
    startMode(MODE_HEART_RATE_SPO2_HIGH_GAIN);
  }

  public void startRegularTestMode() {
    startMode(MODE_REGULAR);
  }

  public void startFullLoopTestMode() {
    startMode(MODE_FULL_LOOP);
  }

  public void stop() {
    device.enableNotifications(this.getCharacteristic(), false);
    mode = MODE_NONE;
    handler.removeCallbacks(responseTimeoutCallback);
    responseTimeoutCallback = null;
    started = false;
  }

  private void startMode(byte newMode) {
    // Cancels any timeout left from an earlier startMode(), so only the newest request can time
    // out.
    handler.removeCallbacks(responseTimeoutCallback);
    mode = newMode;
    device.enableNotifications(this.getCharacteristic(), true);
    device.writeCharacteristic(this.getCharacteristic(), Data.opCode(newMode),
        this);
    // On timeout, notifications are switched off and an error is raised, but mode and started keep
    // their values.
    responseTimeoutCallback = () -> {
      device.enableNotifications(this.getCharacteristic(), false);
      reportError("Data never received");
    };
    handler.postDelayed(responseTimeoutCallback, RESPONSE_TIMEOUT_MS);
    started = true;
  }

  @Override
  public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
    // Cancelled before the started check, so any notification disarms the timeout, even one that
    // is then dropped.
    handler.removeCallbacks(responseTimeoutCallback);
    byte[] data_ = data.getValue();
    if (!started) {
      return;
    }
    if (data_ == null) {
      reportError("Data is null");
      return;
    }
    if (data_.length < 1) {
      reportError("Data is too short: length=" + data_.length);
      return;
    }
    if (data_[0] != mode) {
      reportError("Data doesn't match: expected=" + mode + ", received=" + data_[0]);
      return;
    }
    // Cleared after a match, so a repeated echo is then reported as a mismatch against -1.
    mode = MODE_NONE;
  }

  private void reportError(String error) {
    this.device.onError(ErrorState.AIR_NEXT_MODE_ERROR, error);
  }

  @Override
  public int getProperty() {
    return BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE;
  }

  /**
   * Write completion is not used; only the echoed notification confirms the mode.
   */
  @Override
  public void onDataSent(@NonNull BluetoothDevice device, @NonNull Data data) {

  }

}
