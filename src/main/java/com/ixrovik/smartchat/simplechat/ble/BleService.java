/*
 * Toggles a remote device's bond state by MAC address. A bonded device is unbonded through the
 * hidden removeBond method, reached by reflection, and any other state, including bonding in
 * progress, gets createBond().
 */
package com.ixrovik.smartchat.simplechat.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ixrovik.smartchat.logging.ApplicationLogManager;

import java.lang.reflect.Method;

public class BleService  {

    public final BluetoothAdapter adapter;


    /**
     * 切换蓝牙设备配对状态：已配对则解除配对，否则发起配对
     * @param address 蓝牙设备mac地址
     * @return 操作是否成功
     */
    public boolean toggleBond(String address) {
        // Android's getRemoteDevice throws IllegalArgumentException for a malformed address, so
        // toggleBond does too.
        BluetoothDevice device = adapter.getRemoteDevice(address);
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            boolean removeBond = removeBond(device);
            if (removeBond) {
                ApplicationLogManager.info("Remove bond successfully for: " + device.getAddress());
            } else {
                ApplicationLogManager.warn("Remove bond failed for: " + device.getAddress());
            }
            return removeBond;
        } else {
            return device.createBond();
        }
    }

    // 通过反射调用隐藏的 removeBond 方法
    public static boolean removeBond(BluetoothDevice device) {
        try {
            Method method = device.getClass().getMethod("removeBond");
            method.invoke(device);
            // True only means the reflective call did not throw; the value removeBond itself
            // returns is not read.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 构造函数
     * @param adapter 蓝牙适配器
     */
    public BleService(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

}
