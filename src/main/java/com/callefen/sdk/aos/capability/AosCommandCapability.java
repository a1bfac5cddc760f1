package com.callefen.sdk.aos.capability;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;

import com.callefen.sdk.aos.ble.device.ErrorState;
import com.callefen.sdk.aos.ble.internal.capability.DeviceCapability;
import com.callefen.sdk.aos.ble.internal.utils.ValueConverter;
import com.callefen.sdk.aos.device.real.RealAosDevice;
import com.callefen.sdk.aos.util.Util;

import java.util.Arrays;
import java.util.UUID;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.data.Data;

import timber.log.Timber;

/**
 * A plugin that handles command requests for AOS.
 */
public class AosCommandCapability extends DeviceCapability implements DataReceivedCallback, DataSentCallback {
	/**
	 * Characteristic UUID.
	 */
	private static final UUID CHARACTERISTIC_UUID = UUID.fromString("00001236-0000-1000-8000-00805F9B34FB");

	/**
	 * Service UUID to which this plugin corresponds.
	 */
	private static final UUID SERVICE_UUID = UUID.fromString("0000ABCD-0000-1000-8000-00805F9B34FB");

	/**
	 * Timeout for any response that might be received from this plugin.
	 */
	private static final int RESPONSE_TIMEOUT_MS = 1000 * 10;

	private static final int CONNECTION_SPEED = 10;

	/**
	 * Command code: The device will start asking the user to pull or relax the
	 * trigger.
	 */
	public static final byte COMMAND_START_FREE_MEASUREMENT = 0x05;

	/**
	 * Command code: The device will reboot to DFU mode.
	 */
	private static final byte COMMAND_RESET_TO_BOOT_LOADER = (byte) 0xB1;

	/**
	 * Command code: None.
	 */
	private static final byte COMMAND_NONE = -1;

	/**
	 * Command code: The device will reboot.
	 */
	private static final byte COMMAND_HARD_RESET = (byte) 0xAA;

	/**
	 * Handler used to schedule the response timeout callback.
	 */
	private final Handler handler;

	public static final byte COMMAND_IDLE = 0x00;
	public static final byte COMMAND_GET_SESSIONS_TIMESTAMPS = 0x03;
	public static final byte COMMAND_UPDATE_REAL_TIME_CLOCK = 0x02;
	public static final byte COMMAND_GET_SESSION = 0x04;
	public static final byte COMMAND_CHECK_PASSWORD = 0x06;
	public static final byte COMMAND_GET_INFO = 0x07;
	public static final byte COMMAND_GET_REAL_TIME_CLOCK = 0x09;
	private static final byte COMMAND_SHUT_DOWN = 0x0A;
	public static final byte COMMAND_SET_SETTINGS = 0x0B;
	public static final byte COMMAND_GET_STATUS = 0x12;
	public static final byte COMMAND_DELETE_SESSION = 0x0D;
	public static final byte COMMAND_SIGN = 0x17;
	public static final byte COMMAND_ERASE_BOND = 0x16;

	/**
	 * Device
	 */
	private RealAosDevice device;

	/**
	 * Type of command that was sent.
	 */
	private byte command = COMMAND_NONE;

	/**
	 * Callback that will be called to inform this plugin that no response was
	 * received.
	 */
	private Runnable responseTimeoutCallback;

	/**
	 * A boolean indicating whether commands are being sent and responses received.
	 */
	private boolean started = false;

	/**
	 * Creates a new command capability bound to the {@link RealAosDevice}.
	 *
	 * @param device corresponding device.
	 */
	public AosCommandCapability(RealAosDevice device, Handler handler, boolean validSignOn) {
		super(validSignOn);
		this.device = device;
		this.handler = handler;
	}

	/**
	 * Sets started.
	 */
	public void setStarted(boolean started) {
		this.started = started;
	}

	/**
	 * Sets device.
	 */
	public void setDevice(RealAosDevice device) {
		this.device = device;
	}

	@Override
	public UUID getCharacteristicUuid() {
		return CHARACTERISTIC_UUID;
	}

	@Override
	public UUID getServiceUuid() {
		return SERVICE_UUID;
	}

	@Override
	public void initialize() {
		device.setNotificationCallback(getCharacteristic(), this);
	}

	/**
	 * The password goes out as four little-endian bytes after the command byte.
	 */
	public void checkPassword(int password) {
		sendCommand(COMMAND_CHECK_PASSWORD, ValueConverter.getValue(password, ValueConverter.FORMAT_UINT32));
	}

	public void deleteSession(int id) {
		sendCommand(COMMAND_DELETE_SESSION, ValueConverter.getValue(id, ValueConverter.FORMAT_UINT32));
	}

	public void getInfo() {
		sendCommand(COMMAND_GET_INFO);
	}

	public void getStatus() {
		sendCommand(COMMAND_GET_STATUS);
	}

	/**
	 * Id 5 becomes the frame 04 05 00 00 00.
	 */
	public void getSession(int id) {
		sendCommand(COMMAND_GET_SESSION, ValueConverter.getValue(id, ValueConverter.FORMAT_UINT32));
	}

	public void getSessionsTimestamps() {
		sendCommand(COMMAND_GET_SESSIONS_TIMESTAMPS);
	}

	public void resetToBootLoader() {
		sendCommand(COMMAND_RESET_TO_BOOT_LOADER);
	}

	public void setSettings(boolean filterEnabled) {
		sendCommand(COMMAND_SET_SETTINGS,
				ValueConverter.getValue((byte) (filterEnabled ? 1 : 0), ValueConverter.FORMAT_UINT8));
	}

	public void getRealTimeClock() {
		sendCommand(COMMAND_GET_REAL_TIME_CLOCK);
	}

	public void updateRealTimeClock() {
		// Seconds since the epoch, truncated to int.
		int unixTime = (int) (System.currentTimeMillis() / 1000L);

		byte[] unixTimeBytes = ValueConverter.getValue(unixTime, ValueConverter.FORMAT_UINT32);
		// Adds one byte after the four little-endian time bytes, so the whole frame is 6 bytes.
		byte[] dataBytes = Arrays.copyOf(unixTimeBytes, unixTimeBytes.length + 1);
		dataBytes[dataBytes.length - 1] = 10;

		Timber.d("update to %s", unixTime);
		sendCommand(COMMAND_UPDATE_REAL_TIME_CLOCK, dataBytes);
	}

	public void hardReset() {
		sendCommandNoResponse(COMMAND_HARD_RESET);
	}

	public void sign(byte[] sign) {
		byte[] data = new byte[sign.length + 1];
		data[0] = 0; // Subcommand
		System.arraycopy(sign, 0, data, 1, sign.length);

		sendCommand(COMMAND_SIGN, data);
	}

	public void eraseBond() {
		sendCommandNoResponse(COMMAND_ERASE_BOND);
	}

	public void shutDown() {
		sendCommandNoResponse(COMMAND_SHUT_DOWN);
	}

	/**
	 * Sends the command that starts a free measurement.
	 */
	public void startFreeMeasurement() {
		sendCommand(COMMAND_START_FREE_MEASUREMENT);
	}

	/**
	 * Stops receiving push notifications.
	 */
	public void stop() {
		// Clearing command, the timeout and started makes any later notification get ignored
		// instead of reported.
		device.enableNotifications(getCharacteristic(), false);
		command = COMMAND_NONE;
		handler.removeCallbacks(responseTimeoutCallback);
		responseTimeoutCallback = null;
		started = false;
	}

	/**
	 * Sends command but expects no response.
	 *
	 * @param command Command type.
	 */
	private void sendCommandNoResponse(byte command) {
		// This enables no notifications and posts no timeout. The command and started are still
		// updated, so a reply would still be checked against this command.
		sendCommand(command, new byte[0], false);
	}

	/**
	 * Sends a single control command.
	 *
	 * @param command Command type.
	 * 
	 */
	private void sendCommand(byte command) {
		sendCommand(command, new byte[0]);
	}

	/**
	 * Sends a single control command with additional data.
	 *
	 * @param command Command type.
	 * @param data    Additional data to be sent with command.
	 * 
	 */
	private void sendCommand(byte command, byte[] data) {
		sendCommand(command, data, true);
	}

	/**
	 * Sends a single control command with additional data.
	 *
	 * @param command        Command type.
	 * @param data           Additional data to be sent with command.
	 * @param expectResponse A boolean indicating whether a response is expected.
	 */
	private void sendCommand(final byte command, final byte[] data, final boolean expectResponse) {

		Timber.d("sendCommand: command = " + command + "(" + commandToName(command) + "), data = "
				+ Util.toPrettyString(data));
		// Only the most recent command is tracked. If another command is sent before the reply
		// arrives, the earlier reply counts as a mismatch.
		this.command = command;
		// Frame layout: the command byte, then the payload unchanged.
		byte[] cmdBytes = new byte[data.length + 1];
		cmdBytes[0] = command;
		System.arraycopy(data, 0, cmdBytes, 1, data.length);
		Timber.d("Send command %s", Util.toPrettyString(cmdBytes));
		if (expectResponse) {
			// Notifications are enabled before the write so the reply is not missed.
			device.enableNotifications(getCharacteristic(), true);
		}

		device.writeCharacteristic(getCharacteristic(), new Data(cmdBytes), this);

		if (expectResponse) {
			handler.removeCallbacks(responseTimeoutCallback);
			// The lambda captures the command parameter, so the error names the command that was
			// sent even if the field has changed since.
			responseTimeoutCallback = () -> {
				// No data received.
				device.enableNotifications(getCharacteristic(), false);
				reportError("Data never received: command=" + command, command);
			};
			handler.postDelayed(responseTimeoutCallback, RESPONSE_TIMEOUT_MS);
		}
		started = true;
	}

	@Override
	public void onDataSent(final BluetoothDevice dvc, final Data data) {
	}

	@Override
	public void onDataReceived(final BluetoothDevice dvc, final Data data) {
		// This runs before the started check, so any notification, even an ignored one, cancels
		// the timeout. After the first packet of a reply, no timeout remains.
		handler.removeCallbacks(responseTimeoutCallback);

		final byte[] value = data.getValue();
		// Data might be forwarded here even when plugin was disabled.
		if (!started) {
			Timber.d("Data received, but ignored %d", command);
			return;
		}

		if (value == null) {
			reportError("Data is null: command = " + command, command);
			return;
		}

		if (value.length < 1) {
			reportError("Data is too short: length = " + value.length + ", command = " + command, command);
			return;
		}

		byte header = value[0];
		Timber.d("onDataReceived: header = " + header + ", command: " + command);
		// Header 0 closes a reply; any other header must echo the sent command. Once a reply
		// closes, command is COMMAND_NONE, so a stray packet not starting with 0x00 or 0xFF is
		// reported.
		if (header != command && header != 0) {
			reportError("Data doesn't match: expected = " + command + ", received = " + value[0], command);
			return;
		}

		// Packets that echo the command pass through with no action here. Only the closing packet
		// triggers a completion callback.
		if (header == 0) {
			byte finishedCommand = command;
			command = COMMAND_NONE;
			// Commands with no branch here, such as COMMAND_START_FREE_MEASUREMENT, only clear
			// command.
			if (finishedCommand == COMMAND_UPDATE_REAL_TIME_CLOCK) {
				device.onUpdateRealTimeClockFinished();
			} else if (finishedCommand == COMMAND_GET_SESSIONS_TIMESTAMPS) {
				device.onSessionsTimestampsRetrievalFinished();
			} else if (finishedCommand == COMMAND_GET_SESSION) {
				device.onSessionPacketsRetrievalFinished();
			} else if (finishedCommand == COMMAND_CHECK_PASSWORD) {
				device.onPasswordCheckingFinished();
			} else if (finishedCommand == COMMAND_GET_INFO) {
				device.onInfoRetrievalFinished();
			} else if (finishedCommand == COMMAND_SET_SETTINGS) {
				device.onSettingsSavingFinished();
			} else if (finishedCommand == COMMAND_DELETE_SESSION) {
				device.onSessionDeletionFinished();
			} else if (finishedCommand == COMMAND_GET_STATUS) {
				device.onStatusRetrievalFinished();
			} else if (finishedCommand == COMMAND_SIGN) {
				device.onSigningFinished();
			} else if (finishedCommand == COMMAND_GET_REAL_TIME_CLOCK) {
				device.onGetRealTimeClockFinished();
			}
		}
	}

	private void reportError(String additionalDescription, byte command) {
		device.onError(ErrorState.AOS_COMMAND_CAPABILITY_ERROR, additionalDescription, command);
	}

	/**
	 * Used for logging only. Unknown values print as "unknown" followed by the number.
	 */
	private String commandToName(Byte command) {
		switch (command) {
		case COMMAND_RESET_TO_BOOT_LOADER:
			return "COMMAND_RESET_TO_BOOT_LOADER";
		case COMMAND_NONE:
			return "COMMAND_NONE";
		case COMMAND_HARD_RESET:
			return "COMMAND_HARD_RESET";
		case COMMAND_IDLE:
			return "COMMAND_IDLE";
		case COMMAND_GET_SESSIONS_TIMESTAMPS:
			return "COMMAND_GET_SESSIONS_TIMESTAMPS";
		case COMMAND_UPDATE_REAL_TIME_CLOCK:
			return "COMMAND_UPDATE_REAL_TIME_CLOCK";
		case COMMAND_GET_SESSION:
			return "COMMAND_GET_SESSION";
		case COMMAND_START_FREE_MEASUREMENT:
			return "COMMAND_START_FREE_MEASUREMENT";
		case COMMAND_CHECK_PASSWORD:
			return "COMMAND_CHECK_PASSWORD";
		case COMMAND_GET_INFO:
			return "COMMAND_GET_INFO";
		case COMMAND_GET_REAL_TIME_CLOCK:
			return "COMMAND_GET_REAL_TIME_CLOCK";
		case COMMAND_SHUT_DOWN:
			return "COMMAND_SHUT_DOWN";
		case COMMAND_SET_SETTINGS:
			return "COMMAND_SET_SETTINGS";
		case COMMAND_GET_STATUS:
			return "COMMAND_GET_STATUS";
		case COMMAND_DELETE_SESSION:
			return "COMMAND_DELETE_SESSION";
		case COMMAND_SIGN:
			return "COMMAND_SIGN";
		case COMMAND_ERASE_BOND:
			return "COMMAND_ERASE_BOND";
		default:
			return "unknown " + command;
		}
	}

	@Override
	public int getProperty() {
		// Notify carries the replies and write carries the commands.
		return BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE;
	}
}
