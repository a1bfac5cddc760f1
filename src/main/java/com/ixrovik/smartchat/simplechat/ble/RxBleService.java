/*
 * Wraps RxAndroidBle 3 operations as RxJava 1 Observables and Completables through RxJavaInterop.
 * It covers scanning for either of two service UUIDs, toggling bond state, opening a shared
 * connection, long writes of framed commands, notification setup and high connection priority. The
 * write, notification and priority methods take an RxBleConnection emitted by connect or
 * connectWithAutoConnect.
 */
package com.ixrovik.smartchat.simplechat.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.ParcelUuid;

import com.ixrovik.smartchat.simplechat.CrcHelper;
import com.polidea.rxandroidble3.RxBleClient;
import com.polidea.rxandroidble3.RxBleConnection;
import com.polidea.rxandroidble3.RxBleDevice;
import com.polidea.rxandroidble3.scan.ScanFilter;
import com.polidea.rxandroidble3.scan.ScanResult;
import com.polidea.rxandroidble3.scan.ScanSettings;
import com.polidea.rxandroidble3.utils.ConnectionSharingAdapter;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.BackpressureStrategy;

import java.lang.reflect.Method;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.Observable;

public class RxBleService {

    public final RxBleClient client;

    /**
     * Used only as scan filters; a device that advertises either service matches.
     */
    public static final String primaryServiceUuid = "f1a42260-aa44-11e2-9e96-0800200c9a66";
    public static final String secondaryServiceUuid = "0000FDFE-0000-1000-8000-00805F9B34FB";


    public RxBleService(RxBleClient client) {
        this.client = client;
    }

    /**
     * 扫描蓝牙设备，并返回扫描结果
     * @param scanMode 扫描模式
     * @return Observable<ScanResult>
     */
    public Observable<ScanResult> scanDevices(int scanMode) {
        ScanFilter scanFilter1 = new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(primaryServiceUuid)).build();
        ScanFilter scanFilter2 = new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(secondaryServiceUuid)).build();
        // CALLBACK_TYPE_ALL_MATCHES delivers every matching advertisement, not just the first
        // sighting of each device.
        ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(scanMode).setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES).build();
       // DROP discards scan results that the RxJava 1 subscriber cannot take yet, rather than
       // failing the stream.
       return  RxJavaInterop.toV1Observable(client.scanBleDevices(scanSettings,scanFilter1,scanFilter2), BackpressureStrategy.DROP);
    }

    /**
     * 切换设备绑定状态：已绑定则解除绑定，否则发起绑定
     * @param address 设备mac地址
     * @return 操作是否成功
     */
    public Observable<Boolean> bondDevice(String address){
        // Runs again on each subscription, so the bond state is read when subscribed rather than
        // when this method is called; it emits one boolean and then completes.
        return Observable.create(subscriber -> {
            boolean isConnected;
            int connectionState = getBleDevice(address).getBluetoothDevice().getBondState();
            if (connectionState == BluetoothDevice.BOND_BONDED) {
                // True means only that the reflective call did not throw, as with
                // BleService.removeBond.
                isConnected = removeBond(getBleDevice(address).getBluetoothDevice());
            } else {
                isConnected = getBleDevice(address).getBluetoothDevice().createBond();
            }
            subscriber.onNext(isConnected);
            subscriber.onCompleted();
        });
    }

    public RxBleDevice getBleDevice(String address){
        return client.getBleDevice(address);
    }

    public Observable<RxBleConnection> connect(RxBleDevice device){
        // autoConnect false requests a direct connection rather than waiting for the device to
        // appear.
        return connectWithAutoConnect(device,false);
    }


    public Observable<RxBleConnection> connectWithAutoConnect(RxBleDevice device,boolean autoConnect){
        // ConnectionSharingAdapter lets several subscribers to this stream share one connection
        // instead of each opening its own.
        return RxJavaInterop.toV1Observable(device
                .establishConnection(autoConnect)
                .compose(new ConnectionSharingAdapter()),BackpressureStrategy.ERROR);
    }

    public Observable<byte[]> writeCharacteristic(RxBleConnection connection, UUID uuid, String command){
        // The command string is turned into a frame by CrcHelper.buildFrame, and those bytes are
        // written.
        byte[] bytes = CrcHelper.buildFrame(command);
        // The long-write builder splits a payload that is larger than one packet into several
        // writes, then emits the bytes written.
        return RxJavaInterop.toV1Observable(connection
                .createNewLongWriteBuilder()
                .setBytes(bytes)
                .setCharacteristicUuid(uuid)
                .build(),BackpressureStrategy.ERROR);
    }

    /**
     * The outer stream emits once notifications are set up; each inner stream then emits every
     * notification payload for that characteristic.
     */
    public Observable<Observable<byte[]>> subscribeNotifications(RxBleConnection connection,UUID uuid){
        return RxJavaInterop.toV1Observable(connection
                .setupNotification(uuid)
                .map(it -> RxJavaInterop.toV1Observable(it,BackpressureStrategy.ERROR)),BackpressureStrategy.ERROR);
    }

    public Completable requestHighPriority(RxBleConnection connection) {
        // The Completable finishes 1 ms after the priority request is made.
        return RxJavaInterop.toV1Completable(connection.requestConnectionPriority(
                BluetoothGatt.CONNECTION_PRIORITY_HIGH,1, TimeUnit.MILLISECONDS));
    }

    // 通过反射调用隐藏的 removeBond 方法
    public static boolean removeBond(BluetoothDevice device) {
        try {
            Method method = device.getClass().getMethod("removeBond");
            method.invoke(device);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
