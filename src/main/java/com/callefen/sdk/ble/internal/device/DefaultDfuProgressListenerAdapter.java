/*
 * Maps Nordic DFU progress callbacks onto FirmwareUpdateState updates and connection states for a
 * FirmwareDeviceListener. It also folds a two-part upload into a single 0–100 progress scale.
 * Completion and abort mark the device DISCONNECTED. Completion, abort and error each clear the
 * device's firmware update listener, so any later update states reach no FirmwareUpdateListener.
 * The multiPart flag carries state between callbacks: once a multi-part upload has been seen, a
 * further process start is not reported again.
 */
package com.callefen.sdk.ble.internal.device;

import com.callefen.sdk.ble.device.ConnectionState;
import com.callefen.sdk.ble.device.ErrorState;
import com.callefen.sdk.ble.device.FirmwareUpdateState;

import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;

import timber.log.Timber;

public class DefaultDfuProgressListenerAdapter extends
    DfuProgressListenerAdapter {

    /**
     * Set by onProgressChanged when more than one part is reported; only onDfuCompleted resets it.
     */
    private boolean multiPart = false;
    private final FirmwareDeviceListener realCalleFenDevice;


    public DefaultDfuProgressListenerAdapter(
        FirmwareDeviceListener realCalleFenDevice) {
        this.realCalleFenDevice = realCalleFenDevice;
    }

    @Override
    public void onDfuProcessStarting(String deviceAddress) {
        Timber.d("onDfuProcessStarting");
        // The second part of a multi-part upload starts a new DFU process, and this check keeps it
        // from reporting STARTING_PROCESS a second time.
        if (!multiPart) {
            realCalleFenDevice.onFirmwareUpdateStateValue(
                FirmwareUpdateState.STARTING_PROCESS,
                null);
        }
    }

    @Override
    public void onEnablingDfuMode(String deviceAddress) {
        Timber.d("onEnablingDfuMode");
        realCalleFenDevice.onFirmwareUpdateStateValue(
            FirmwareUpdateState.ENABLING_DFU,
            null);
    }

    @Override
    public void onDeviceConnecting(String deviceAddress) {
        Timber.d("onDeviceConnecting");
        realCalleFenDevice.onConnectionStateValue(ConnectionState.CONNECTING);
    }

    @Override
    public void onProgressChanged(String deviceAddress, int percent, float speed,
                                  float avgSpeed, int currentPart,
                                  int partsTotal) {
        Timber.d("onProgressChanged: percent = " + percent + " part " + currentPart + " of " + partsTotal);
        // Worked example with two parts: part 1 at 80% is halved to 40; part 2 at 80% becomes 40 +
        // 50 = 90. A single-part upload passes the percent through unchanged.
        if (partsTotal > 1)
            multiPart = true;

        if (partsTotal == 2)
            percent /= 2;

        if (currentPart > 1)
            percent += 50;

        realCalleFenDevice.onFirmwareUpdateStateValue(
            FirmwareUpdateState.UPLOADING,
            percent);
    }

    @Override
    public void onFirmwareValidating(String deviceAddress) {
        Timber.d("onFirmwareValidating");
        realCalleFenDevice.onFirmwareUpdateStateValue(
            FirmwareUpdateState.VALIDATING,
            null);
    }

    @Override
    public void onDeviceDisconnecting(String deviceAddress) {
        Timber.d("onDeviceDisconnecting");
        realCalleFenDevice.onConnectionStateValue(
            ConnectionState.DISCONNECTING);
    }

    @Override
    public void onDfuCompleted(String deviceAddress) {
        Timber.d("onDfuCompleted");
        realCalleFenDevice.setDeviceState(
            RealCalleFenDevice.DeviceState.DISCONNECTED);
        realCalleFenDevice.onFirmwareUpdateStateValue(
            FirmwareUpdateState.COMPLETED,
            null);
        // The listener is cleared only after COMPLETED is sent, because onFirmwareUpdateStateValue
        // drops states once the listener is null.
        realCalleFenDevice.clearListener();

        // Resets so the next update's first process start is reported again.
        multiPart = false;
    }

    @Override
    public void onDfuAborted(String deviceAddress) {
        Timber.d("onDfuAborted");
        realCalleFenDevice.setDeviceState(
            RealCalleFenDevice.DeviceState.DISCONNECTED);
        // An abort is reported as a DeviceListener error, not as FirmwareUpdateState.ERROR.
        realCalleFenDevice.onError(ErrorState.FIRMWARE_UPDATE_NEEDED,
            "Dfu aborted");
        realCalleFenDevice.clearListener();
    }

    @Override
    public void onError(String deviceAddress, int error, int errorType,
                        String message) {
        Timber.d("onError: error = " + error + ", errorType = " + errorType + ", " +
            "message = "+ message);
        // The numeric codes and the library message are packed into one string for
        // DeviceListener.onError.
        realCalleFenDevice.onError(ErrorState.FIRMWARE_UPDATE_FAILED,
            "Error = " + error + ", errorType = " + errorType + ", " +
                "message = "+ message);
        realCalleFenDevice.clearListener();
    }
}
