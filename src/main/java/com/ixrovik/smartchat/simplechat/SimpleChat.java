/*
 * Holds the BLE client, the services and the ConnectionManager in a lazily created singleton, and
 * runs one of two scans that both push results to ScanResultRelay. The foreground scan uses
 * low-latency mode directly. The background scan uses low-power mode only while the adapter is
 * ready, retries after errors, and also watches PacketRelay for new-data advertisements from
 * paired devices so it can post a connect notification. Each start stops the previous scan first,
 * and scanSubscription holds whichever one is running.
 */
package com.ixrovik.smartchat.simplechat;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import app.sync.PacketRelay;

import bluetooth.inhaler.BleScanner;

import com.ixrovik.smartchat.comms.SmartChat;
import com.ixrovik.smartchat.comms.SmartChatInterface;
import com.ixrovik.smartchat.comms.SmartChatNotification;
import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.ixrovik.smartchat.simplechat.ble.BleService;
import com.ixrovik.smartchat.simplechat.ble.RxBleService;
import com.polidea.rxandroidble3.RxBleClient;
import com.polidea.rxandroidble3.scan.ScanSettings;
import com.garrira.model.SmartInhalerDevice;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.BackpressureStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SimpleChat {

    public static SimpleChat instance;
    public final ConnectionManager connectionManager;
    public final RxBleService rxBleService;
    public final RxBleClient client;
    public final BleService bleService;
    public Subscription scanSubscription;
    public boolean scanning = false;

    public SimpleChat(Context context) {
        this.bleService = new BleService(BluetoothAdapter.getDefaultAdapter());
        this.client = RxBleClient.create(context);
        this.rxBleService = new RxBleService(client);
        connectionManager = new ConnectionManager(rxBleService);
    }


    /**
     * Only the context from the first call is used; contexts passed later are ignored.
     */
    public static SimpleChat getInstance(Context context) {
        if (instance == null) {
            instance = new SimpleChat(context);
        }
        return instance;
    }

    /**
     * Returns null until getInstance has created the instance.
     */
    public static SimpleChat getInstanceOrNull(){
        return SimpleChat.instance;
    }

    public void startForegroundScan() {
        stopScan();
        ApplicationLogManager.debug("Turn into foreground scanning");
        // scanning is true only in foreground mode, and isStopped depends on that.
        scanning = true;
        scanSubscription = rxBleService.scanDevices(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .observeOn(Schedulers.io())
                .subscribe(
                        scanResult -> {
                            ScanResultRelay.getRelay().call(scanResult);
                        },
                        e -> ApplicationLogManager.error("ForegroundScan terminated due to error : " + e.getMessage()),
                        () -> ApplicationLogManager.info("ForegroundScan scan subscription completed")
                );
    }

    public void restartForegroundScan() {
        startForegroundScan();
    }

    public void stopScan() {
        // Unsubscribing leaves both the flag and the reference unchanged; isStopped detects the
        // stop through isUnsubscribed.
        if (scanSubscription != null) {
            scanSubscription.unsubscribe();
        }
    }

    public boolean isStopped() {
        // This reports only on the foreground scan: after startBackgroundScan the flag is false,
        // so this returns true while the background scan is still running.
        return !(scanning && scanSubscription != null && !scanSubscription.isUnsubscribed());
    }

    public String[] getRequiredPermissions(Context context) {
        // Joins the connect and scan permission lists without removing duplicates; the context
        // parameter is not used.
        ArrayList<String> permissionList = new ArrayList<>(Arrays.asList(client.getRecommendedConnectRuntimePermissions()));
        ArrayList<String> recommendedScanRuntimePermissions = new ArrayList<>(Arrays.asList(client.getRecommendedScanRuntimePermissions()));
        permissionList.addAll(recommendedScanRuntimePermissions);
        return permissionList.toArray(new String[permissionList.size()]);
    }

    public void startBackgroundScan(Context context) {

        stopScan();
        ApplicationLogManager.debug("Turn into background scanning");
        scanning = false;
        // Scan only while the adapter is ready; on errors retry after a delay
        Subscription backgroundScan = Observable
                .defer(() ->
                        RxJavaInterop.toV1Observable(client.observeStateChanges(), BackpressureStrategy.ERROR)
                                .startWith(client.getState())
                                .switchMap((state) -> {
                                    switch (state) {
                                        case READY:
                                            ApplicationLogManager.debug("Running background scan");
                                            return rxBleService.scanDevices(ScanSettings.SCAN_MODE_LOW_POWER);
                                        default:
                                            ApplicationLogManager.debug("Background scan paused - BLE adapter not ready: " + state);
                                            return Observable.never();
                                    }
                                })
                )
                .doOnError(e -> ApplicationLogManager.error("Caught exception in backgroundScan " + e.getMessage() + ". Retrying"))
                .retryWhen(observable -> observable.delay(10, TimeUnit.SECONDS))
                .observeOn(Schedulers.io())
                .subscribe(
                        scanResult -> {
                            ScanResultRelay.getRelay().call(scanResult);
                        },
                        e -> ApplicationLogManager.error("backgroundScan terminated due to error : " + e),
                        () -> ApplicationLogManager.debug("backgroundScan scan subscription completed")
                );

        // The paired addresses are read once here, so devices paired later are only matched after
        // the next call to startBackgroundScan.
        Set<String> bondedAddresses = SmartChat.getInstance().getPairedDeviceAddresses();
        Subscription backgroundSync = PacketRelay.getPacketRelay()
                .filter(result -> result.getResult() == BleScanner.AdvertisementType.NEW_DATA_FOUND)
                .filter(result -> bondedAddresses.contains(result.device.bluetoothDevice.getAddress()))
                .observeOn(Schedulers.io())
                .subscribe(
                        result -> {
                            ApplicationLogManager.debug("Notify the new data advertisement packet to connect");
                            SmartInhalerDevice device = result.device;
                            // The notification carries two empty strings and the advertising
                            // device.
                            SmartChatInterface.getInstance().postNotification(SmartChatNotification.create(SmartChatNotification.NotificationType.BTH_CONNECT,
                                    "",
                                    "",
                                    device));
                        },
                        e -> ApplicationLogManager.error("Background sync subscription terminated due to error :" + e),
                        () -> ApplicationLogManager.debug("background sync subscription completed")
                );

        // Both streams are combined into one subscription so a single stopScan ends the scan and
        // the sync together.
        scanSubscription = new CompositeSubscription(backgroundScan, backgroundSync);
    }

    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    public boolean isDevicePresent(String macAddress) {
        return bleService.toggleBond(macAddress);
    }
}
