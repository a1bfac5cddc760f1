/*
 * Manages one AOS inhaler device over Bluetooth and turns the SDK's public calls into commands
 * sent through three capabilities: battery voltage, command and data. Each public operation needs
 * deviceState READY, usually sets it to BUSY, stores the caller's callback in the shared listener
 * field, and starts the command. A matching on…Finished callback later restores READY and casts
 * listener back to the type that operation stored. After connection, startFirmwareVersion starts a
 * chain: info is read, a password is derived from it and checked, status is read, the device is
 * optionally signed, and onReady checks the firmware version. Session data arrives as numbered
 * packets that are gathered into one RealAosSession.
 */
package com.callefen.sdk.aos.device.real;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.callefen.sdk.aos.ble.CalleFenSDK;
import com.callefen.sdk.aos.ble.device.BatteryLevelListener;
import com.callefen.sdk.aos.ble.device.ConnectionState;
import com.callefen.sdk.aos.ble.device.ErrorState;
import com.callefen.sdk.aos.ble.device.FirmwareUpdateListener;
import com.callefen.sdk.aos.ble.internal.device.DeviceFirmwareUpdater;
import com.callefen.sdk.aos.ble.internal.device.DfuListener;
import com.callefen.sdk.aos.ble.internal.device.NuvoBleManager;
import com.callefen.sdk.aos.ble.internal.device.RealCalleFenDevice;
import com.callefen.sdk.aos.ble.internal.utils.MacAddress;
import com.callefen.sdk.aos.ble.internal.utils.ValueConverter;
import com.callefen.sdk.aos.ble.utils.Vector3d;
import com.callefen.sdk.aos.capability.AosBatteryVoltageCapability;
import com.callefen.sdk.aos.capability.AosCommandCapability;
import com.callefen.sdk.aos.capability.AosDataCapability;
import com.callefen.sdk.aos.device.AosDevice;
import com.callefen.sdk.aos.device.AosFreeMeasurementListener;
import com.callefen.sdk.aos.device.AosMeasurementError;
import com.callefen.sdk.aos.device.AosMeasurementSource;
import com.callefen.sdk.aos.device.AosMeasurementType;
import com.callefen.sdk.aos.device.AosSessionDeletionListener;
import com.callefen.sdk.aos.device.AosSessionRetrievalListener;
import com.callefen.sdk.aos.device.AosSessionsRetrievalListener;
import com.callefen.sdk.aos.device.AosSettingSavingListener;
import com.callefen.sdk.aos.device.ForgetCompleteListener;
import com.callefen.sdk.aos.device.GetRealTimeClockListener;
import com.callefen.sdk.aos.device.UpdateRealTimeClockListener;
import com.callefen.sdk.aos.device.signing.FirmwareSigner;
import com.callefen.sdk.aos.util.AosConstants;
import com.callefen.sdk.aos.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Provides functionality for CalleFen AOS devices at real hardware
 */
public class RealAosDevice extends RealCalleFenDevice implements AosDevice {

    /**
     * Voltage thresholds used by onBatteryVoltageValue to map a reading onto the three coarse
     * levels below.
     */
    private static final float BATTERY_VOLTAGE_LOW = 4.8f;
    private static final float BATTERY_VOLTAGE_MEDIUM = 5.2f;

    private static final int BATTERY_LEVEL_HIGH = 100;
    private static final int BATTERY_LEVEL_MEDIUM = 60;
    private static final int BATTERY_LEVEl_LOW = 25;
    private final boolean DEVICE_STUCK_IN_DFU_MODE = false;

    private final CalleFenSDK calleFenSDK;
    private final AosBatteryVoltageCapability batteryVoltageCapability;
    private final AosCommandCapability commandCapability;
    private final AosDataCapability dataCapability;

    /**
     * Gathers session packets. It is created on the first packet and cleared by reset and by
     * startSessionRetrieval, so data from two retrievals is never merged.
     */
    private RealAosSession aosSession;


    /**
     * Raw info bytes from the last getInfo reply. onInfoRetrievalFinished needs at least 20 of
     * them to derive the password.
     */
    private byte[] infoRawData;
    /**
     * Three states: null means unknown or cleared after a failed settings command; otherwise it
     * holds the last value sent or reported by status.
     */
    protected Boolean spacer;
    private ErrorState hardwareError;
    private int realTimeClock;
    /**
     * Collects session timestamps during startSessionsRetrieval. It is set to a new list rather
     * than null, so onSessionsTimestampValues can always add to it.
     */
    private List<Integer> timestamps;
    private int zipFileResId;
    private int dfuVersionRequired;
    private FirmwareSigner signer;

    /**
     * Builds its own capabilities and posts work on a main-looper Handler. The second constructor
     * takes every collaborator from the caller instead.
     */
    public RealAosDevice(Context context, BluetoothDevice bluetoothDevice, CalleFenSDK calleFenSDK) {
        super(context, bluetoothDevice, new Handler(Looper.getMainLooper()));
        signer = new FirmwareSigner();
        this.calleFenSDK = calleFenSDK;

        batteryVoltageCapability = new AosBatteryVoltageCapability(this, false);
        commandCapability = new AosCommandCapability(this, handler, false);
        dataCapability = new AosDataCapability(this, false);

        addCapability(batteryVoltageCapability);
        addCapability(commandCapability);
        addCapability(dataCapability);
    }

    public RealAosDevice(Context context, BluetoothDevice bluetoothDevice, CalleFenSDK calleFenSDK,
                         Handler handler, AosBatteryVoltageCapability batteryVoltageCapability,
                         AosCommandCapability commandCapability, AosDataCapability dataCapability,
                         NuvoBleManager nuvoBleManager, FirmwareSigner signer) {
        super(context, bluetoothDevice, handler, nuvoBleManager);
        this.signer = signer;
        this.calleFenSDK = calleFenSDK;
        this.batteryVoltageCapability = batteryVoltageCapability;
        this.commandCapability = commandCapability;
        this.dataCapability = dataCapability;

        addCapability(batteryVoltageCapability);
        addCapability(commandCapability);
        addCapability(dataCapability);
    }

    @Override
    public boolean connectDevice() {
        Timber.d("connectDevice, deviceState = %s", deviceState);
        if (deviceState != DeviceState.DISCONNECTED) {
            return false;
        }

        deviceState = DeviceState.BUSY;

        reset();
        super.connectDevice();

        return true;
    }

    @Override
    protected void cancelActiveCommandBecauseBondingFailed() {
        Timber.d("cancelActiveCommand");
        commandCapability.stop();
        disconnectDevice(false);
    }

    @Override
    public void disconnectDevice() {
        disconnectDevice(true);
    }

    /**
     * Does nothing when the device is already DISCONNECTED or DISCONNECTING. If isShutdown is
     * true, the device is told to shut down before the local state is dropped.
     */
    protected void disconnectDevice(boolean isShutdown) {
        Timber.d("disconnectDevice, deviceState = %s", deviceState);
        if (deviceState != DeviceState.DISCONNECTED && deviceState != DeviceState.DISCONNECTING) {
            if (isShutdown) {
                commandCapability.shutDown();
            }
            deviceState = DeviceState.DISCONNECTED;
            //Check if forget was called and now get finished
            if (listener != null && listener instanceof ForgetCompleteListener) {
                Timber.d("Forget finished call on finished");
                onForgetFinished();
            }
            reset();
            super.disconnectDevice();

        } else {
            Timber.d("disconnectDevice, skip because of state");
        }
    }

    @Override
    protected void reset() {
        batteryVoltageCapability.stop();
        commandCapability.stop();
        dataCapability.stop();
        hardwareError = null;
        infoRawData = null;
        spacer = null;
        realTimeClock = 0;
        aosSession = null;
        timestamps = new ArrayList<>();
        zipFileResId = 0;
        super.reset();
    }

    @Override
    public Boolean getSpacer() {
        return spacer;
    }

    public RealAosSession getAosSession() {
        return aosSession;
    }

    @Override
    public boolean hardReset() {
        if (deviceState != DeviceState.READY) {
            return false;
        }
        deviceState = DeviceState.BUSY;
        commandCapability.hardReset();
        return true;
    }

    @Override
    public boolean forget(final ForgetCompleteListener listener) {
        if (deviceState != DeviceState.READY) {
            return false;
        }
        this.listener = listener;
        Timber.d("forget from aos");
        commandCapability.eraseBond();
        return true;
    }

    @Override
    public boolean setSpacer(boolean spacer, AosSettingSavingListener listener) {
        Timber.d("setSpacer: deviceState = " + deviceState + ", spacer = " + spacer);
        if (deviceState != DeviceState.READY) {
            return false;
        }
        deviceState = DeviceState.BUSY;
        this.spacer = spacer;
        this.listener = listener;
        commandCapability.setSettings(spacer);
        return true;
    }

    @Override
    public boolean startBatteryLevel(BatteryLevelListener batteryLevelListener) {
        Timber.d("startBatteryLevel: deviceState = %s", deviceState);
        if (deviceState != DeviceState.READY) {
            return false;
        }
        this.batteryLevelListener = batteryLevelListener;
        batteryVoltageCapability.start();
        return true;
    }

    @Override
    protected void startDfu() {
        String dfuMacAddress = MacAddress.longToMacAddress(MacAddress.macAddressToLong(getAddress()) + 1);
        Timber.d("startDfu: macAddress = " + getAddress() + ", dfuMacAddress = " + dfuMacAddress);
        final DeviceFirmwareUpdater deviceFirmwareUpdater = new DeviceFirmwareUpdater();
        calleFenSDK.scanForDevice(dfuMacAddress, true, 0, TimeUnit.MILLISECONDS, (device, advertisingData) -> {
            deviceFirmwareUpdater.startDfu(context, dfuMacAddress, zipFileResId, advertisingData.getServiceData(),
                    dfuVersionRequired, new DfuListener(this));
        });
    }

    @Override
    public boolean startFirmwareUpdate(FirmwareUpdateListener listener) {
        Timber.d("startFirmwareUpdate: deviceState = %s zip=%s", deviceState, AosConstants.AOS_ZIP);
        if (deviceState != DeviceState.READY) {
            return false;
        }
        deviceState = DeviceState.BUSY;
        startFirmwareChange(AosConstants.AOS_ZIP, AosConstants.AOS_REQUIRED_DFU_VERSION, listener);
        return true;
    }

    @Override
    public void startFirmwareChange(int aosZip, int dfuVersion, FirmwareUpdateListener listener) {
        Timber.d("startFirmwareChange: zipResId = " + aosZip);

        // Firmware versions in the exemption list skip bonding. For all others the update runs
        // only once a bond is ensured, and ensureBond's result is only logged.
        boolean securityRequired = !AosConstants.firmwareVersionsWithoutSigningOrBonding.contains(firmwareVersion);
        boolean startValue = false;
        if (securityRequired) {
            startValue = ensureBond(() -> executeStartFirmwareChange(aosZip, dfuVersion, listener));
        } else {
            executeStartFirmwareChange(aosZip, dfuVersion, listener);
            startValue = true;
        }
        Timber.d("startFirmwareChange: finished started = %b", startValue);
    }

    /**
     * Ignores the request while a DFU is already running. Otherwise it stores the parameters that
     * startDfu reads later and resets the device into its bootloader.
     */
    private void executeStartFirmwareChange(int aosZip, int dfuVersion, FirmwareUpdateListener listener) {
        Timber.d("startFirmwareChange: zipFileResId = " + aosZip);
        if (!isDfuRunning()) {
            this.listener = listener;
            this.zipFileResId = aosZip;
            dfuVersionRequired = dfuVersion;
            commandCapability.resetToBootLoader();
        } else {
            Timber.e("startFirmwareChange: DFU is already running");
        }
    }

    @Override
    protected void startFirmwareVersion() {
        Timber.d("startFirmwareVersion");
        dataCapability.start();
        commandCapability.getInfo();
    }

    @Override
    public boolean startFreeMeasurement(AosFreeMeasurementListener aosFreeMeasurementListener) {
        Timber.d("startFreeMeasurement: deviceState = %s", deviceState);
        if (deviceState != DeviceState.READY) {
            return false;
        }
        deviceState = DeviceState.BUSY;
        listener = aosFreeMeasurementListener;
        dataCapability.start();
        commandCapability.startFreeMeasurement();
        return true;
    }

    @Override
    public boolean startSessionDeletion(int sessionNumber, AosSessionDeletionListener deleteSessionListener) {
        Timber.d("startSessionDeletion: deviceState = %s", deviceState);
        if (deviceState != DeviceState.READY) {
            return false;
        }
        deviceState = DeviceState.BUSY;
        listener = deleteSessionListener;
        dataCapability.start();
        commandCapability.deleteSession(sessionNumber);
        return true;
    }

    @Override
    public boolean startSessionRetrieval(int sessionNumber, AosSessionRetrievalListener retrieveSessionListener) {
        Timber.d("startSessionRetrieval: deviceState = %s", deviceState);
        if (deviceState != DeviceState.READY) {
            return false;
        }
        deviceState = DeviceState.BUSY;
        listener = retrieveSessionListener;
        // Clears any earlier session so that packets from this retrieval are not added to old
        // data.
        aosSession = null;
        dataCapability.start();
        commandCapability.getSession(sessionNumber);
        return true;
    }

    @Override
    public boolean getRealTimeClock(GetRealTimeClockListener getRealTimeClockListener) {
        Timber.d("getRealTimeClock: deviceState = %s", deviceState);
        if (deviceState != DeviceState.READY) {
            return false;
        }
        deviceState = DeviceState.BUSY;
        listener = getRealTimeClockListener;
        dataCapability.start();
        commandCapability.getRealTimeClock();
        return true;
    }

    @Override
    public boolean updateRealTimeClock(UpdateRealTimeClockListener updateRealTimeClockListener) {
        Timber.d("updateRealTimeClock: deviceState = %s", deviceState);
        if (deviceState != DeviceState.READY) {
            return false;
        }
        deviceState = DeviceState.BUSY;
        listener = updateRealTimeClockListener;
        // Unlike the read commands, this one does not start the data capability; completion comes
        // through onUpdateRealTimeClockFinished.
        commandCapability.updateRealTimeClock();
        return true;
    }

    @Override
    public boolean startSessionsRetrieval(AosSessionsRetrievalListener retrieveAllSessionsListener) {
        Timber.d("startSessionsRetrieval: deviceState = %s", deviceState);
        if (deviceState != DeviceState.READY) {
            return false;
        }
        deviceState = DeviceState.BUSY;
        listener = retrieveAllSessionsListener;
        timestamps = new ArrayList<>();
        dataCapability.start();
        commandCapability.getSessionsTimestamps();
        return true;
    }

    /**
     * Maps voltage to a level: below 4.8 gives 25, below 5.2 gives 60, and anything else gives
     * 100. For example 5.0 V is not below 4.8 but is below 5.2, so 60 is reported.
     * batteryLevelListener must have been set by startBatteryLevel.
     */
    public void onBatteryVoltageValue(float batteryVoltage) {
        int batteryLevel;
        if (batteryVoltage < BATTERY_VOLTAGE_LOW) {
            batteryLevel = BATTERY_LEVEl_LOW;
        } else if (batteryVoltage < BATTERY_VOLTAGE_MEDIUM) {
            batteryLevel = BATTERY_LEVEL_MEDIUM;
        } else {
            batteryLevel = BATTERY_LEVEL_HIGH;
        }
        batteryLevelListener.onBatteryLevel(batteryLevel);
    }

    public void onFreeMeasurementValues(int differentialPressure, int absolutePressure, int x, int y, int z) {
        ((AosFreeMeasurementListener) listener).onValues(differentialPressure, absolutePressure, new Vector3d<>(x, y, z));
    }

    /**
     * Keeps the firmware version for later checks and the raw bytes for the password. The other
     * parameters are not used here.
     */
    public void onInfoValues(byte hardwareMajor, String firmwareVersion, int bootVersion, int userId, byte[] data) {
        Timber.d("firmwareVersion %s", firmwareVersion);

        this.firmwareVersion = firmwareVersion;
        infoRawData = data;
    }

    public void onInfoRetrievalFinished() {
        // Twenty bytes are needed: sixteen for the key and four for the message in
        // calculatePassword. Shorter or missing info fails the handshake with a data capability
        // error.
        if (infoRawData != null && infoRawData.length >= 20) {
            int password = calculatePassword(infoRawData);
            commandCapability.checkPassword(password);
        } else {
            onError(ErrorState.AOS_DATA_CAPABILITY_ERROR, "");
        }
    }

    public void onPasswordCheckingFinished() {
        commandCapability.getStatus();
    }

    public void onSessionDeletionFinished() {
        deviceState = DeviceState.READY;
        ((AosSessionDeletionListener) listener).onFinished();
    }

    /**
     * Header packet of a session: stores the timing, battery and flag fields. The packets may
     * arrive in any order because each handler creates the session if it is missing.
     */
    public void onSessionPacket1Values(int timeStamp, float batteryVoltage, AosMeasurementSource measurementSource,
                                       boolean realTimeClockNotSet, boolean wrongPassword, boolean reset,
                                       int falseWakeupCount, AosMeasurementError error, float minSoftPressureTime,
                                       float softDepressureTime) {
        if (aosSession == null) {
            aosSession = new RealAosSession();
        }

        aosSession.setTimestamp(timeStamp);
        aosSession.setBatteryVoltage(batteryVoltage);
        aosSession.setMeasurementSource(measurementSource);
        aosSession.setRealTimeClockNotSet(realTimeClockNotSet);
        aosSession.setWrongPassword(wrongPassword);
        aosSession.setReset(reset);
        aosSession.setFalseWakeupCount(falseWakeupCount);
        aosSession.setError(error);
        aosSession.setSoftPressTime(minSoftPressureTime);
        aosSession.setSoftDepressTime(softDepressureTime);
    }

    /**
     * Second packet. The parameter names differ from the setters they feed: softPressureTime goes
     * to the hard press time, slowVC to the volume, fastVC to the pip and pvc to the hard press
     * volume.
     */
    public void onSessionPacket2Values(float peakFlowTime, float valleyTime, float duration, float softPressureTime,
                                       float softDepressureTime, float slowVC, float fastVC, float pvc) {
        if (aosSession == null) {
            aosSession = new RealAosSession();
        }

        aosSession.setPeakFlowTime(peakFlowTime);
        aosSession.setValleyTime(valleyTime);
        aosSession.setDuration(duration);
        aosSession.setHardPressTime(softPressureTime);
        aosSession.setHardDepressTime(softDepressureTime);
        aosSession.setVolume(slowVC);
        aosSession.setPip(fastVC);
        aosSession.setHardPressVolume(pvc);
    }

    public void onSessionPacket3Values(float hardDepressVolume, float valleyFlow, float tiltX, float tiltY,
                                       float tiltZ, int sensorSoftPressure, float temperature,
                                       AosMeasurementType measurementType, int primeCounter, int headInclinationAngle,
                                       boolean isSpacer) {
        if (aosSession == null) {
            aosSession = new RealAosSession();
        }
        aosSession.setHardDepressVolume(hardDepressVolume);
        aosSession.setValleyFlow(valleyFlow);
        aosSession.setHeadTiltVec(new Vector3d<>(tiltX, tiltY, tiltZ));
        aosSession.setArraySampleFrequency(sensorSoftPressure);
        aosSession.setPcbTemperature(temperature);
        aosSession.setMeasurementType(measurementType);
        aosSession.setPrimeCount(primeCounter);
        aosSession.setInclinationAngle(headInclinationAngle);
        aosSession.setSpacer(isSpacer);
    }

    /**
     * Each N packet adds one sample to all three arrays, so the arrays keep the same length.
     */
    public void onSessionPacketNValues(float differentialPressure, float acceleration, boolean buttonPressed) {
        if (aosSession == null) {
            aosSession = new RealAosSession();
        }
        aosSession.getPressureArray().add(differentialPressure);
        aosSession.getAccVecArray().add(acceleration);
        aosSession.getButtonArray().add(buttonPressed);
    }

    public void onSessionPacketsRetrievalFinished() {
        deviceState = DeviceState.READY;
        // A retrieval that received no packets still reports an empty session rather than null.
        if (aosSession == null) {
            aosSession = new RealAosSession();
        }
        ((AosSessionRetrievalListener) listener).onFinished(aosSession);
    }

    public void onGetRealTimeClock(int clock) {
        realTimeClock = clock;
    }

    public void onGetRealTimeClockFinished() {
        deviceState = DeviceState.READY;
        ((GetRealTimeClockListener) listener).onFinished(realTimeClock);
    }

    public void onSessionsTimestampValues(int timestamp) {
        timestamps.add(timestamp);
    }

    public void onSessionsTimestampsRetrievalFinished() {
        deviceState = DeviceState.READY;
        ((AosSessionsRetrievalListener) listener).onFinished(timestamps);
    }

    public void onSettingsSavingFinished() {
        deviceState = DeviceState.READY;
        ((AosSettingSavingListener) listener).onFinished();
    }

    public void onForgetFinished() {
        deviceState = DeviceState.READY;
        Timber.d("forget on app");
        super.clearBond();
        ((ForgetCompleteListener) listener).onFinished();
    }

    /**
     * Stores the status reply. A null hardwareError means the device reported no hardware fault.
     */
    public void onStatusValues(ErrorState hardwareError, boolean spacer) {
        this.hardwareError = hardwareError;
        this.spacer = spacer;
    }

    public void onStatusRetrievalFinished() {
        // Last step of the handshake after the password check: a hardware error ends it with
        // onError; otherwise the device goes to onReady directly or through signing.
        if (hardwareError == null) {
            // if this a firmware version without signing or bonding,
            // then finish below with ready state
            if (AosConstants.firmwareVersionsWithoutSigningOrBonding.contains(firmwareVersion)) {
                onReady();
            } else {
                sign();
            }
        } else {
            onError(hardwareError, null);
        }
    }

    /**
     * Resets the signer before taking its message bytes, so each signing run starts fresh. The
     * device's reply arrives through onSigningDataReceived and the result is judged in
     * onSigningFinished.
     */
    public void sign() {
        signer.reset();
        dataCapability.start();
        Timber.d("bytes SIGN %s", Util.toPrettyString(signer.getMessageBytes()));
        commandCapability.sign(signer.getMessageBytes());
    }

    public void onSigningDataReceived(byte[] messageBytes) {
        signer.received(messageBytes);
    }

    public void onSigningFinished() {
        // The signer checks the received bytes against the current firmware version. A failure
        // reports FIRMWARE_SIGNING_ERROR instead of becoming ready.
        boolean success = signer.signingResult(firmwareVersion);
        Timber.d("Signing data received, result %b", success);
        if (success) {
            onReady();
        } else {
            Timber.w("signing failed");
            onError(ErrorState.FIRMWARE_SIGNING_ERROR, "Invalid firmware");
        }
    }

    public void onUpdateRealTimeClockFinished() {
        deviceState = DeviceState.READY;
        ((UpdateRealTimeClockListener) listener).onFinished();
    }

    /**
     * Both branches set READY, so that after FIRMWARE_UPDATE_NEEDED the caller can still start a
     * firmware update, since startFirmwareUpdate requires READY.
     */
    public void onReady() {
        Timber.d("on ready");

        // firmware older than 1.32 has to be updated before the device can be used
        if (checkFirmwareVersion(firmwareVersion, AosConstants.AOS_REQUIRED_FIRMWARE_VERSION)) {
            deviceState = DeviceState.READY;
            onConnectionStateValue(ConnectionState.READY);
        } else {
            deviceState = DeviceState.READY;
            String errorMessage = "Device firmware version is outdated: " +
                    "current=" + firmwareVersion + ", required=1.32";
            onError(ErrorState.FIRMWARE_UPDATE_NEEDED, errorMessage);
        }
    }

    @Override
    public void onError(ErrorState errorState, String errorMessage, byte aosCommandType) {
        Timber.d("onError: errorState = " + errorState + ", errorMessage = " + errorMessage + " command " + aosCommandType);
        // command 11 is the settings (spacer) command
        if (aosCommandType == 11) {
            Timber.d("onError: setting spacer failed, clear spacer setting");
            spacer = null;
        }
        super.onError(errorState, errorMessage, aosCommandType);
    }

    /**
     * Bytes 0 to 15 become four little-endian key words and bytes 16 to 19 the message; for
     * example bytes 16 to 19 of 01 02 03 04 give the message 0x04030201. The enciphered int is
     * split back into four little-endian bytes and read as an unsigned 32-bit value for
     * checkPassword.
     */
    private int calculatePassword(byte[] iInfoData) {
        Timber.d("calculatePassword: %s", iInfoData.length);

        int[] mKey = new int[4];
        int index = 0;
        for (int i = 0; i < 4; i++) {
            mKey[i] = (iInfoData[index] & 0xff) |
                    ((iInfoData[index + 1] & 0xff) << 8) |
                    ((iInfoData[index + 2] & 0xff) << 16) |
                    ((iInfoData[index + 3] & 0xff) << 24);
            index = index + 4;
        }

        int message = (iInfoData[16] & 0xff) |
                ((iInfoData[17] & 0xff) << 8) |
                ((iInfoData[18] & 0xff) << 16) |
                ((iInfoData[19] & 0xff) << 24);

        int result = encipher(message, mKey);

        byte[] byteData = new byte[4];
        byteData[0] = (byte) ((result >> 0) & 0xff);
        byteData[1] = (byte) ((result >> 8) & 0xff);
        byteData[2] = (byte) ((result >> 16) & 0xff);
        byteData[3] = (byte) ((result >> 24) & 0xff);

        return ValueConverter.getIntValue(byteData, ValueConverter.FORMAT_UINT32, 0);
    }

    /**
     * Runs 13 rounds that mix y and z with a key word chosen by sum and then add the fixed
     * constant to sum. z starts at zero, and only y is returned. Java precedence makes each step
     * the shifted mix plus the value, XORed with the key word plus sum, and int arithmetic wraps
     * on overflow.
     */
    private int encipher(int x, int[] mKey) {
        int y = x;
        int z = 0;
        int sum = 0;
        for (int n = 13; n > 0; n--) {
            y += ((z << 4) ^ (z >>> 5)) + z ^ mKey[sum & 3] + sum;
            sum += 2654435769l;
            z += ((y << 4) ^ (y >>> 5)) + y ^ mKey[(sum >>> 11) & 3] + sum;
        }
        x = y;
        return x;
    }
}
