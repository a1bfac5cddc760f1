package com.callefen.sdk.aos.ble.internal.capability;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

import timber.log.Timber;

/**
 * One GATT characteristic a device needs; isServiceDiscovered looks it up and keeps it for
 * getCharacteristic.
 */
public abstract class DeviceCapability {
  /**
   * Device service UUID
   */
  public abstract UUID getServiceUuid();

  /**
   * Device service characteristic UUID
   */
  public abstract UUID getCharacteristicUuid();

  /**
   * Mask of BluetoothGattCharacteristic PROPERTY_ flags; any one of them set on the characteristic
   * is enough.
   */
  protected abstract int getProperty();

  /**
   * Initialize the capability.
   * <p>
   * The characteristic is looked up by {@link #isServiceDiscovered(BluetoothGatt)}
   */
  public abstract void initialize();


  private BluetoothGattCharacteristic characteristic = null;

  /**
   * Only reported through isOptional; this class never reads it itself.
   */
  private final boolean optional;

  protected DeviceCapability(final boolean optional) {
    this.optional = optional;
  }

  /**
   * Called when the service is discovered. At this point device has done service discovery
   *
   * @param service the discovered service
   */
  public void onServicesDiscovered(BluetoothGattService service) {
    Timber.d("onServicesDiscovered: this = %s", getClass().getSimpleName());
  }

  public BluetoothGattCharacteristic getCharacteristic() {
    // Null until isServiceDiscovered has found the characteristic.
    return characteristic;
  }

  public boolean isOptional() {
    return optional;
  }

  /**
   * False for a null gatt, a missing service or characteristic, or missing property bits; a found
   * characteristic is stored even when its properties fail.
   */
  public boolean isServiceDiscovered(BluetoothGatt gatt) {
    Timber.d("isServiceDiscovered: this = %s", getClass().getSimpleName());

    if (gatt == null) {
      Timber.e("isServiceDiscovered: gatt is null");
    }

    if (gatt == null) {
      return false;
    }

    characteristic = null;
    BluetoothGattService bluetoothGattService = gatt.getService(getServiceUuid());
    if (bluetoothGattService != null) {
      characteristic = bluetoothGattService.getCharacteristic(getCharacteristicUuid());
    }

    // Example: properties 0x12 (READ and NOTIFY) masked with 0x10 gives 0x10 and passes; masked
    // with 0x08 gives 0 and fails.
    boolean notOk = characteristic == null || ((characteristic.getProperties() & getProperty()) <= 0);

    // the characteristic must exist and support the required property
    if (notOk) {
      return false;
    }

    return true;
  }
}
