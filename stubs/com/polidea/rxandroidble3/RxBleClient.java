/*
 * Stand-in for RxAndroidBle 3's RxBleClient (the library is not served). Written from the app's
 * calls only; it hands on to the platform's android.bluetooth LE API and emits through RxJava 3.
 */
package com.polidea.rxandroidble3;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import com.polidea.rxandroidble3.scan.ScanFilter;
import com.polidea.rxandroidble3.scan.ScanResult;
import com.polidea.rxandroidble3.scan.ScanSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;

/**
 * Hands device lookup, scanning and adapter state to the platform's Bluetooth LE API and emits
 * through RxJava Observables. Devices are cached per address, so repeated lookups share one
 * object. A scan starts when its Observable is subscribed and stops on dispose, but only if the
 * adapter is still on.
 */
public class RxBleClient {

    public enum State {
        BLUETOOTH_NOT_AVAILABLE,
        LOCATION_PERMISSION_NOT_GRANTED,
        BLUETOOTH_NOT_ENABLED,
        LOCATION_SERVICES_NOT_ENABLED,
        READY
    }

    private final Context context;
    private final Map<String, RxBleDevice> devices = new HashMap<>();

    private RxBleClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static RxBleClient create(Context context) {
        return new RxBleClient(context);
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /** One RxBleDevice per address, so its connection state is shared. */
    public synchronized RxBleDevice getBleDevice(String macAddress) {
        RxBleDevice device = devices.get(macAddress);
        if (device == null) {
            device = new RxBleDevice(context, adapter().getRemoteDevice(macAddress));
            devices.put(macAddress, device);
        }
        return device;
    }

    /** Scans while subscribed; an advertisement matching any filter is emitted. */
    public Observable<ScanResult> scanBleDevices(ScanSettings scanSettings, ScanFilter... scanFilters) {
        return Observable.create(emitter -> {
            BluetoothAdapter adapter = adapter();
            BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
            if (scanner == null) {
                emitter.onError(new IllegalStateException("Bluetooth LE scanner not available: " + getState()));
                return;
            }
            List<android.bluetooth.le.ScanFilter> filters = new ArrayList<>();
            for (ScanFilter filter : scanFilters) {
                filters.add(filter.toPlatform());
            }
            ScanCallback callback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
                    emitter.onNext(new ScanResult(getBleDevice(result.getDevice().getAddress()), result.getRssi(),
                            result.getTimestampNanos(), result.getScanRecord()));
                }

                @Override
                public void onBatchScanResults(List<android.bluetooth.le.ScanResult> results) {
                    for (android.bluetooth.le.ScanResult result : results) {
                        onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                    }
                }

                @Override
                public void onScanFailed(int errorCode) {
                    emitter.tryOnError(new IllegalStateException("Scan failed with error code " + errorCode));
                }
            };
            scanner.startScan(filters, scanSettings.toPlatform(), callback);
            emitter.setCancellable(() -> {
                if (adapter.isEnabled()) {
                    scanner.stopScan(callback);
                }
            });
        });
    }

    public State getState() {
        BluetoothAdapter adapter = adapter();
        if (adapter == null) {
            return State.BLUETOOTH_NOT_AVAILABLE;
        }
        for (String permission : getRecommendedScanRuntimePermissions()) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return State.LOCATION_PERMISSION_NOT_GRANTED;
            }
        }
        // This stub never returns LOCATION_SERVICES_NOT_ENABLED, unlike RxAndroidBle, which
        // reports it when location services are off after the other checks pass.
        return adapter.isEnabled() ? State.READY : State.BLUETOOTH_NOT_ENABLED;
    }

    /** Emits the state after each adapter on/off change (not the current one). */
    public Observable<State> observeStateChanges() {
        return Observable.create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    emitter.onNext(getState());
                }
            };
            context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            emitter.setCancellable(() -> context.unregisterReceiver(receiver));
        });
    }

    public String[] getRecommendedScanRuntimePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    public String[] getRecommendedConnectRuntimePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_CONNECT};
        }
        return new String[0];
    }
}
