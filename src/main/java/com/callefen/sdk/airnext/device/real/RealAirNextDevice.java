/*
 * Drives an AirNext spirometer over Bluetooth LE: each public request is gated on deviceState,
 * starts the matching capabilities, and their results come back through the public on*Value
 * methods. A measurement begins with a start call that replaces the per-measurement Values and
 * installs the listener. Raw flow, processed results and firmware states then accumulate in
 * Values, and each firmware state change is handed with its predecessor to the full-loop or
 * regular state handler, which may reset Values or build a result from it. Firmware changes store
 * the listener and zip resource, bond the device if needed, then disconnect through the parent
 * class.
 */
package com.callefen.sdk.airnext.device.real;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.callefen.sdk.airnext.capability.AirNextBatteryLevelCapability;
import com.callefen.sdk.airnext.capability.AirNextFirmwareStateCapability;
import com.callefen.sdk.airnext.capability.AirNextFirmwareVersionCapability;
import com.callefen.sdk.airnext.capability.AirNextModeCapability;
import com.callefen.sdk.airnext.capability.AirNextProcessedDataCapability;
import com.callefen.sdk.airnext.capability.AirNextRawDataCapability;
import com.callefen.sdk.airnext.device.AirNextDevice;
import com.callefen.sdk.airnext.device.AirNextExhaleListener;
import com.callefen.sdk.airnext.device.AirNextFreeBlowListener;
import com.callefen.sdk.airnext.device.AirNextFullLoopListener;
import com.callefen.sdk.airnext.device.AirNextFullLoopTest;
import com.callefen.sdk.airnext.device.AirNextHeartRateSpo2Listener;
import com.callefen.sdk.airnext.device.AirNextRegularListener;
import com.callefen.sdk.airnext.device.AirNextRegularTest;
import com.callefen.sdk.airnext.device.AtsEvent;
import com.callefen.sdk.airnext.device.ExhaleEvent;
import com.callefen.sdk.airnext.device.FreeBlowEvent;
import com.callefen.sdk.airnext.device.LegacyFullLoopEvent;
import com.callefen.sdk.airnext.util.AirNextConstants;
import com.callefen.sdk.ble.device.BatteryLevelListener;
import com.callefen.sdk.ble.device.ConnectionState;
import com.callefen.sdk.ble.device.ErrorState;
import com.callefen.sdk.ble.device.FirmwareUpdateListener;
import com.callefen.sdk.ble.device.CalleFenDevice;
import com.callefen.sdk.ble.internal.device.RealCalleFenDevice;

import java.util.ArrayList;
import java.util.List;

import kotlin.NotImplementedError;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import no.nordicsemi.android.ble.observer.BondingObserver;

import timber.log.Timber;

@SuppressWarnings("NullAway.Init")
@Deprecated
public class RealAirNextDevice extends RealCalleFenDevice implements AirNextDevice {
    private static final String LOG_TAG = "RealAirNextDevice";

    // Constructor
    public RealAirNextDevice(@NonNull Context context, @NonNull BluetoothDevice bluetoothDevice) {
        // Field initializers run after super returns and before the next line, so the capability
        // fields below are already built when they are added; modeCapability receives the
        // inherited handler as it stands after super returns.
        super(context, bluetoothDevice);

        // Bonding callbacks continue the firmware change flow begun in startFirmwareChange.
        setBondingObserver(internalGetBondingObserver());

        // Add the capabilities
        addCapability(batteryLevelCapability);
        addCapability(firmwareStateCapability);
        addCapability(firmwareVersionCapability);
        addCapability(modeCapability);
        addCapability(processedDataCapability);
        addCapability(rawDataCapability);
    }

    //region Capabilities
    private final AirNextBatteryLevelCapability batteryLevelCapability = new AirNextBatteryLevelCapability(this, false);
    private final AirNextFirmwareStateCapability firmwareStateCapability = new AirNextFirmwareStateCapability(this, false);
    private final AirNextFirmwareVersionCapability firmwareVersionCapability = new AirNextFirmwareVersionCapability(this, false);
    private final AirNextModeCapability modeCapability = new AirNextModeCapability(this, handler, true);
    private final AirNextProcessedDataCapability processedDataCapability = new AirNextProcessedDataCapability(this, false);
    private final AirNextRawDataCapability rawDataCapability = new AirNextRawDataCapability(this, false);
    //endregion

    //#region Variables
    private Values values;
    @RawRes
    private int zipFileResId;
    private final AirNextFullLoopFirmwareStateHandler fullLoopFirmwareStateHandler = new AirNextFullLoopFirmwareStateHandler();
    private final AirNextRegularFirmwareStateHandler regularFirmwareStateHandler = new AirNextRegularFirmwareStateHandler();

    /**
     * Used for: get*Result(), onSpirometry*Values(), onFirmwareStateValue()
     */
    private static class Values {
        private float fev1 = 0.0f;
        private float fvc = 0.0f;
        private float pef = 0.0f;
        /**
         * Starts at PROCESS_IDLE, so every fresh Values makes the next state change be handled as
         * coming from idle.
         */
        private AirNextFirmwareState firmwareState = AirNextFirmwareState.PROCESS_IDLE;
        /**
         * Raw flow samples: liveArray gets those outside PROCESS_SEND_PROPER_FLOW, processedArray
         * those during it.
         */
        private final List<Float> liveArray = new ArrayList<>();
        private final List<Float> processedArray = new ArrayList<>();
    }
    //#endregion

    @Override
    public boolean connectDevice() {
        Log.d(LOG_TAG, "connectDevice, deviceState = " + deviceState);
        // Only a disconnected device may connect; BUSY is set before the parent call so a second
        // call returns false until the state changes.
        if (deviceState != DeviceState.DISCONNECTED) {
            return false;
        }
        deviceState = DeviceState.BUSY;
        reset();
        super.connectDevice();
        return true;
    }

    @Override
    public void disconnectDevice() {
        Log.d(LOG_TAG, "disconnectDevice, deviceState = " + deviceState);
        // If already in the process of disconnecting or the device is disconnected then do nothing
        // (it is possible that disconnect is called multiple times in a row)
        if ((deviceState == DeviceState.DISCONNECTED) || (deviceState == DeviceState.DISCONNECTING)) {
            return;
        }
        // Set before reset and the parent call so a repeated call during disconnect returns at the
        // check above.
        deviceState = DeviceState.DISCONNECTED;
        reset();
        super.disconnectDevice();
    }

    @Override
    protected void reset() {
        // Stop the capabilities
        batteryLevelCapability.stop();
        firmwareStateCapability.stop();
        modeCapability.stop();
        processedDataCapability.stop();
        rawDataCapability.stop();
        // Clear data values, but do not remove any listeners
        values = null;
        // Clearing this means startDfu after a reset passes resource id 0.
        zipFileResId = 0;
        // Finally, call parent implementation
        super.reset();
    }

    public void resetValues() {
        // Also called by the state handlers; the new Values has zero results, empty sample lists
        // and PROCESS_IDLE as its state.
        values = new Values();
    }

    /**
     * Builds and returns the full loop test result after a measurement is completed
     */
    @NonNull
    protected AirNextFullLoopTest getFullLoopSpirometryResult() {
        // Reads values directly, so it must only run while a measurement has set them; the
        // argument order is fev1, fvc, pef, then live and processed samples.
        return new AirNextFullLoopTest(values.fev1, values.fvc, values.pef,
                values.liveArray, values.processedArray);
    }

    /**
     * Builds and returns the regular test result after a measurement is completed
     */
    @NonNull
    protected AirNextRegularTest getRegularSpirometryResult() {
        return new AirNextRegularTest(values.fev1, values.fvc, values.pef,
                values.liveArray, values.processedArray);
    }
    //endregion

    //#region AirNextDevice Interface implementation
    @Override
    public void forget() {

    }

    @Override
    public boolean startBatteryLevel(@NonNull BatteryLevelListener batteryLevelListener) {
        Timber.d("startBatteryLevel: deviceState = %s", deviceState);
        // Only handle this if the device is connected
        if (deviceState != DeviceState.READY) {
            return false;
        }
        this.batteryLevelListener = batteryLevelListener;
        batteryLevelCapability.start();
        return true;
    }

    @Override
    public void startDfu() {
        Log.d(LOG_TAG, "startDfu");
        // Just call startDfu with the saved values previously set inside startFirmwareChange
        startDfu(getAddress(), zipFileResId);
    }

    @Override
    public boolean startFirmwareRollback(@NonNull FirmwareUpdateListener firmwareUpdateListener,
                                         @RawRes int zipFileResId)  {
        Log.d(LOG_TAG, "startFirmwareRollback: deviceState = " + deviceState);
        // Only do this if the device is connected and ready, or update is needed
        if ((deviceState != DeviceState.READY) && (deviceState != DeviceState.UPDATE_NEEDED)) {
            return false;
        }
        // BUSY blocks the measurement, battery and firmware requests while the change runs, since
        // they require READY or UPDATE_NEEDED.
        deviceState = DeviceState.BUSY;
        startFirmwareChange(zipFileResId, firmwareUpdateListener);
        return true;
    }

    @Override
    public boolean startFirmwareUpdate(boolean ignoreRequiredFirmware,
                                       @NonNull FirmwareUpdateListener firmwareUpdateListener) {
        Log.d(LOG_TAG, "startFirmwareUpdate: deviceState = " + deviceState);
        // If we are busy or disconnected then return
        if ((deviceState != DeviceState.READY) && (deviceState != DeviceState.UPDATE_NEEDED)) {
            return false;
        }
        deviceState = DeviceState.BUSY;
        // Always installs the bundled required firmware zip.
        startFirmwareChange(AirNextConstants.AIRNEXT_REQUIRED_FIRMWARE_ZIP, firmwareUpdateListener);
        return true;
    }

    @Override
    public void startFirmwareVersion() {
        Log.d(LOG_TAG, "startFirmwareVersion");
        // No state check; the reported version arrives in onFirmwareVersionValue.
        firmwareVersionCapability.start();
    }

    @Override
    public boolean startFreeBlow(@NonNull AirNextFreeBlowListener airNextFreeBlowListener) {
        Log.d(LOG_TAG, "startFreeBlow: deviceState = " + deviceState);
        if (deviceState != DeviceState.READY) {
            return false;
        }
        // Free blow starts no processed-data capability and sends no initial waiting signal; its
        // listener gets raw flow through onSpirometryRawValues.
        deviceState = DeviceState.BUSY;
        resetValues();
        listener = airNextFreeBlowListener;
        firmwareStateCapability.start();
        modeCapability.startFreeBlowMode();
        rawDataCapability.startSpirometry();
        return true;
    }

    @Override
    public boolean startFullLoop(@NonNull AirNextFullLoopListener airNextFullLoopListener) {
        Log.d(LOG_TAG, "startFullLoop: deviceState = " + deviceState);
        if (deviceState != DeviceState.READY) {
            return false;
        }
        // Values and listener are set before the capabilities start, so their first callbacks find
        // both.
        deviceState = DeviceState.BUSY;
        resetValues();
        listener = airNextFullLoopListener;
        firmwareStateCapability.start();
        modeCapability.startFullLoopTestMode();
        processedDataCapability.startSpirometry();
        rawDataCapability.startSpirometry();
        // Manually signal measurementWaiting the first time
        airNextFullLoopListener.measurementWaiting();
        return true;
    }

    @Override
    public boolean startExhale(@NonNull AirNextExhaleListener airNextExhaleListener) {
        Log.d(LOG_TAG, "startRegular: deviceState = " + deviceState);
        if (deviceState != DeviceState.READY) {
            return false;
        }
        deviceState = DeviceState.BUSY;
        resetValues();
        listener = airNextExhaleListener;
        firmwareStateCapability.start();
        // Same sequence as startFullLoop but in regular test mode; firmware states go to the
        // regular handler only when the listener is an AirNextRegularListener.
        modeCapability.startRegularTestMode();
        processedDataCapability.startSpirometry();
        rawDataCapability.startSpirometry();
        // Manually signal measurementWaiting the first time
        airNextExhaleListener.measurementWaiting();
        return true;
    }
    //endregion

    //region <AirNext>Capability Listener implementations
    // AirNextBatteryLevelCapability
    public void onBatteryLevelValue(byte value) {
        // batteryLevelListener is set in startBatteryLevel, which must run first.
        batteryLevelListener.onBatteryLevel(value);
    }

    // AirNextFirmwareStateCapability
    public void onFirmwareStateValue(@NonNull AirNextFirmwareState firmwareState) {
        // The new state is stored before dispatch so the handler sees both; a handler that calls
        // resetValues then replaces it with PROCESS_IDLE. Example: stored PROCESS_START, new
        // PROCESS_SAMPLE gives stored SAMPLE, the handler resets so stored becomes IDLE, and
        // measurementWaiting fires.
        AirNextFirmwareState previousFirmwareState = values.firmwareState;
        values.firmwareState = firmwareState;

        // Any other listener type, such as free blow, only gets the state recorded.
        if (listener instanceof AirNextFullLoopListener) {
            fullLoopFirmwareStateHandler.handleState(this, (AirNextFullLoopListener) listener, previousFirmwareState, firmwareState);
        } else if (listener instanceof AirNextRegularListener) {
            regularFirmwareStateHandler.handleState(this, (AirNextExhaleListener) listener, previousFirmwareState, firmwareState);
        }
    }

    // AirNextFirmwareVersionCapability
    public void onFirmwareVersionValue(@NonNull String value) {
        // The only place in this class that sets READY, which measurement and battery starts
        // require; an older version leaves UPDATE_NEEDED, which only allows firmware rollback or
        // update.
        if (checkFirmwareVersion(value, "1.44")) {
            deviceState = DeviceState.READY;
            onConnectionStateValue(ConnectionState.READY);
        } else {
            deviceState = DeviceState.UPDATE_NEEDED;
            onError(ErrorState.FIRMWARE_UPDATE_NEEDED,
                    "Device firmware version is outdated: current=" + value + ", required=1.44");
        }
    }

    // AirNextHeartRateSpo2ProcessedCapability
    public void onHeartRateSpo2ProcessedValues(float heartRate, int spo2, float signalStrength,
                                        int perfusionIndex, boolean isHeartRateValid) {
        // The cast throws ClassCastException unless the current listener is an
        // AirNextHeartRateSpo2Listener.
        AirNextHeartRateSpo2Listener heartRateSpo2Listener = (AirNextHeartRateSpo2Listener) this.listener;
        heartRateSpo2Listener.onProcessedValues(heartRate, spo2, signalStrength,
                perfusionIndex, isHeartRateValid);
    }

    // AirNextHeartRateSpo2RawCapabilityListener
    public void onHeartRateSpo2RawValues(int red, int ir) {
        AirNextHeartRateSpo2Listener heartRateSpo2Listener = (AirNextHeartRateSpo2Listener) this.listener;
        heartRateSpo2Listener.onRawValues(red, ir);
    }

    // AirNextSpirometryProcessedCapability
    public void onSpirometryProcessedValues(float fvc, float fev1, float pef) {
        // Each call overwrites the previous values, so the latest ones when the result is built go
        // into it.
        values.fvc = fvc;
        values.fev1 = fev1;
        values.pef = pef;
    }

    // AirNextSpirometryRawCapability
    public void onSpirometryRawValues(float flow) {
        // During PROCESS_SEND_PROPER_FLOW samples go only into processedArray and are not
        // forwarded; in every other state they are kept in liveArray and passed to the listener.
        if (values.firmwareState == AirNextFirmwareState.PROCESS_SEND_PROPER_FLOW) {
            values.processedArray.add(flow);
        } else {
            values.liveArray.add(flow);
            // Pass live values on to the current spirometry listener
            if (listener instanceof AirNextFreeBlowListener) {
                AirNextFreeBlowListener spirometerListener = (AirNextFreeBlowListener) listener;
                spirometerListener.didReceiveFlow(flow);
            } else if (listener instanceof AirNextFullLoopListener) {
                AirNextFullLoopListener spirometerListener = (AirNextFullLoopListener) listener;
                spirometerListener.didReceiveFlow(flow);
            } else if (listener instanceof AirNextRegularListener) {
                AirNextRegularListener spirometerListener = (AirNextRegularListener) listener;
                spirometerListener.didReceiveFlow(flow);
            }
        }
    }
    //endregion

    //#region Private implementation
    private void startFirmwareChange(@RawRes int zipFileResId,
                                     @NonNull FirmwareUpdateListener firmwareUpdateListener) {
        Log.d(LOG_TAG, "startFirmwareChange: zipFileResId = " + zipFileResId);
        // Return if we are already processing a firmware update
        if (isDfuRunning()) {
            return;
        }
        listener = firmwareUpdateListener;
        this.zipFileResId = zipFileResId;
        // We need to secure this device (bonding) to perform the firmware update!!!
        if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
            Log.d(LOG_TAG, "startFirmwareChange: device is not bonded");
            // The bonding observer disconnects once bonding ends, whether it succeeds or fails.
            createBondInsecure().enqueue();
        } else {
            Log.d(LOG_TAG, "startFirmwareChange: device is already bonded");
            // The parent disconnect is used so this class's disconnectDevice does not mark the
            // device DISCONNECTED or clear zipFileResId through reset.
            super.disconnectDevice();
        }
    }

    private BondingObserver internalGetBondingObserver() {
        return new BondingObserver() {
            @Override
            public void onBondingRequired(@NonNull BluetoothDevice device) {
                Log.d(LOG_TAG, "onBondingRequired");
            }

            @Override
            public void onBonded(@NonNull BluetoothDevice device) {
                Log.d(LOG_TAG, "onBonded");
                // Waits the parent's service discovery delay for a bonded device before
                // disconnecting.
                int waitTimeInMs = getServiceDiscoveryDelay(true);
                //noinspection NullableProblems
                handler.postDelayed(RealAirNextDevice.super::disconnectDevice, waitTimeInMs);
            }

            @Override
            public void onBondingFailed(@NonNull BluetoothDevice device) {
                Log.d(LOG_TAG, "onBondingFailed");
                // A failed bond disconnects immediately, without the delay.
                RealAirNextDevice.super.disconnectDevice();
            }
        };
    }
    //#endregion

    //#region Not implemented
    @Nullable
    @Override
    public Object currentBatteryLevel(@NonNull Continuation<? super Integer> cont) {
        Timber.e("using unsupported battery level check");

        // The device is never read; the result is always 100.
        return 100;
    }

    @NonNull
    @Override
    public DeviceState getDeviceState() {
        return deviceState;
    }

    @NonNull
    @Override
    public Flow<FreeBlowEvent> startFreeBlowFlow() {
        // Throws when called, before any flow could be collected.
        throw new NotImplementedError("Not implemented-- cannot be implemented in Java");
    }

    @NonNull
    @Override
    public Flow<LegacyFullLoopEvent> startFullLoopFlow() {
        throw new NotImplementedError("Not implemented-- cannot be implemented in Java");
    }

    @NonNull
    @Override
    public Flow<AtsEvent> startAts2019Flow(float peakTidalFlow) {
        // The collect lambda never calls the collector, so nothing is emitted.
        return (collector, cont) -> null;
    }

    @NonNull
    @Override
    public Flow<AtsEvent> startAts2019ExhaleFlow(float peakTidalFlow) {
        throw new NotImplementedError("Not implemented-- cannot be implemented in Java");
    }

    @NonNull
    @Override
    public Flow<CalleFenDevice.TemperatureResult> getInitialTemperature() {
        // A single fixed Success of 25.0 is emitted; the device is not queried.
        CalleFenDevice.TemperatureResult tempResult = new CalleFenDevice.TemperatureResult.Success(25.0f);

        List<CalleFenDevice.TemperatureResult> values = new ArrayList<>();
        values.add(tempResult);

        return FlowKt.asFlow(values);
    }

    @NonNull
    @Override
    public Flow<ExhaleEvent> startExhaleFlow(float maxExhaleFlow) {
        throw new NotImplementedError("Not implemented-- cannot be implemented in Java");
    }

    @NonNull
    @Override
    public Flow<AtsEvent> startAts2019FlowNoTidal(float peakTidalFlow) {
        return (collector, cont) -> null;
    }

    @NonNull
    @Override
    public Flow<AtsEvent> startTidalFlow(float peakTidalFlow) {
        return (collector, cont) -> null;
    }

    @NonNull
    @Override
    public Flow<Integer> startBatteryLevel() {
        // we don't know how to implement
        throw new NotImplementedError("Not implemented-- flow cannot be implemented in Java");
    }
    //#endregion
}
