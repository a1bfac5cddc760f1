/*
 * Turns connection events from the Nordic BLE library into SDK ConnectionState values on a
 * FirmwareDeviceListener, and keeps its DeviceState in step when a disconnect begins or ends. When
 * the link is ready it reports CONNECTED and, unless a disconnect is already under way, starts the
 * firmware version read. A failed connection becomes a GATT_CONNECTION error. The which label only
 * tags the disconnect log line.
 */
package com.callefen.sdk.ble.internal.device;

import android.bluetooth.BluetoothDevice;

import com.callefen.sdk.ble.device.ConnectionState;
import com.callefen.sdk.ble.device.ErrorState;

import no.nordicsemi.android.ble.observer.ConnectionObserver;

import timber.log.Timber;

public class ConnectionStateObserver implements ConnectionObserver {
    private final FirmwareDeviceListener realCalleFenDevice;
    private final String which;

    public ConnectionStateObserver(FirmwareDeviceListener realCalleFenDevice, String which) {
        this.realCalleFenDevice = realCalleFenDevice;
        this.which = which;
    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
        Timber.d("onDeviceConnecting");
        realCalleFenDevice.onConnectionStateValue(ConnectionState.CONNECTING);
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        Timber.d("onDeviceConnected");
        // no further action as this happens before BLE Manager initialization

    }

    @Override
    public void onDeviceFailedToConnect(BluetoothDevice device, int reason) {
        // The library's numeric reason is passed through as text, e.g. reason 5 gives "Reason: 5".
        String errorMessage = "Reason: " + reason;
        realCalleFenDevice.onError(ErrorState.GATT_CONNECTION, errorMessage);
    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {
        Timber.d("onDeviceReady");
        // onDeviceReady reports CONNECTED; this observer never sends READY.
        realCalleFenDevice.onConnectionStateValue(ConnectionState.CONNECTED);
        // Skips the firmware version read if onDeviceDisconnecting or onDeviceDisconnected has
        // already marked the device DISCONNECTING or DISCONNECTED.
        if (
            realCalleFenDevice.getDeviceState() !=
                RealCalleFenDevice.DeviceState.DISCONNECTED
                &&
                realCalleFenDevice.getDeviceState() !=
                    RealCalleFenDevice.DeviceState.DISCONNECTING
        )
            realCalleFenDevice.startFirmwareVersion();

    }

    @Override
    public void onDeviceDisconnecting(BluetoothDevice device) {
        Timber.d("onDeviceDisconnecting");
        // The device state is set before listeners are told, so a listener that reads it in
        // onChanged already sees DISCONNECTING.
        realCalleFenDevice.setDeviceState(RealCalleFenDevice.DeviceState.DISCONNECTING);
        realCalleFenDevice.onConnectionStateValue(ConnectionState.DISCONNECTING);
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device, int reason) {
        Timber.d("onDeviceDisconnected: reason = " + reason + " which " + which);
        // As with disconnecting, the state changes before the DISCONNECTED notification goes out.
        realCalleFenDevice.setDeviceState(RealCalleFenDevice.DeviceState.DISCONNECTED);
        realCalleFenDevice.onConnectionStateValue(ConnectionState.DISCONNECTED);
    }
}
