package com.garrira.model;

import android.bluetooth.BluetoothDevice;

/**
 * Payload of a BLUETOOTH_BOND_STATE_CHANGE notification: the device and its previous and current
 * bond states.
 */
public class BluetoothDeviceBondState {

    private final BluetoothDevice device;
    private final int prevState;
    private final int currentState;

    public BluetoothDeviceBondState(BluetoothDevice device, int prevState, int currentState) {
        this.device = device;
        this.prevState = prevState;
        this.currentState = currentState;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getPrevState() {
        return prevState;
    }

    public int getCurrentState() {
        return currentState;
    }
}
