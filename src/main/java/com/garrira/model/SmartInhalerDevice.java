/*
 * Describes one smart inhaler as read from the device: identity, versions, battery, clock, log id
 * range, UTC offset and the state of its reminder, orientation and inhalation features. The short
 * constructors fill defaults and delegate to the full constructor that takes the offset as a
 * string, which TimeUtil parses into utcOffsetInMilliseconds. A second full constructor takes the
 * offset already in milliseconds. The static deviceInfoToState helpers turn "0"/"1" flag strings
 * into SmartinhalerFeatureState values, and the object moves between Android components as a
 * Parcelable whose write and read orders must stay in step.
 */
package com.garrira.model;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.database.TimeUtil;

public class SmartInhalerDevice implements Parcelable {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    public String serialNumber;
    public int batteryLevel;
    public Date deviceClock;
    public int startLogId;
    public int endLogId;
    public String firmwareVersion;
    public String deviceName;
    public String type;
    @Deprecated
    public int totalLogs;
    public String hardwareVersion;
    @Deprecated
    public String utcOffsetRaw;
    //millisecond
    public int utcOffsetInMilliseconds;
    @Deprecated
    public String address;
    @Deprecated
    public String batteryVoltage;
    public String medicationName;
    @Deprecated
    public boolean supportReminder;
    @Deprecated
    public boolean reminderEnabled;
    public SmartinhalerFeatureState reminderState;
    public SmartinhalerFeatureState orientationDetectionState;
    public SmartinhalerFeatureState inhalationDetectionState;
    public boolean connectionErrorDetected;
    public String hardwareModel;
    @Deprecated
    public BluetoothDevice bluetoothDevice = null;
    public String allRawDeviceData;

    /**
     * Each of the three short constructors passes an empty string as the offset, so they all go
     * through the string-offset constructor. All feature states start as NOT_SUPPORTED and
     * connectionErrorDetected starts as false.
     */
    public SmartInhalerDevice() {
        this("", 0, new Date(), 0, 0, "", "", 0, "", "", "", "", SmartinhalerFeatureState.NOT_SUPPORTED, SmartinhalerFeatureState.NOT_SUPPORTED, SmartinhalerFeatureState.NOT_SUPPORTED, "", false, "", "");
    }

    public SmartInhalerDevice(String serialNumber, int batteryLevel, Date deviceClock) {
        this(serialNumber, batteryLevel, deviceClock, 0, 0, "", "", 0, "", "", "", "", SmartinhalerFeatureState.NOT_SUPPORTED, SmartinhalerFeatureState.NOT_SUPPORTED, SmartinhalerFeatureState.NOT_SUPPORTED, "", false, "", "");
    }

    public SmartInhalerDevice(String serialNumber) {
        this(serialNumber, 0, new Date(), 0, 0, "", "", 0, "", "", "", "", SmartinhalerFeatureState.NOT_SUPPORTED, SmartinhalerFeatureState.NOT_SUPPORTED, SmartinhalerFeatureState.NOT_SUPPORTED, "", false, "", "");
    }

    /**
     * The feature states are taken in the order reminder, inhalation, orientation, which differs
     * from the field order, so arguments must follow this signature. Only serialNumber,
     * firmwareVersion, deviceName, batteryVoltage and medicationName pass through
     * Util.getSafeString; the other strings are stored as given.
     */
    public SmartInhalerDevice(String serialNumber, int batteryLevel, Date deviceClock, int startLogId, int endLogId, String firmwareVersion, String deviceName, int totalLogs, String utcOffsetRaw, String batteryVoltage, String medicationName, String hardwareVersion, SmartinhalerFeatureState reminderState, SmartinhalerFeatureState inhalationDetectionState, SmartinhalerFeatureState orientationDetectionState, String hardwareModel, boolean connectionErrorDetected, String allRawDeviceData, String type) {
        this.serialNumber = Util.getSafeString(serialNumber);
        this.batteryLevel = batteryLevel;
        this.deviceClock = deviceClock;
        this.startLogId = startLogId;
        this.endLogId = endLogId;
        this.firmwareVersion = Util.getSafeString(firmwareVersion);
        this.hardwareVersion = hardwareVersion;
        this.deviceName = Util.getSafeString(deviceName);
        this.totalLogs = totalLogs;
        this.utcOffsetRaw = utcOffsetRaw;
        this.batteryVoltage = Util.getSafeString(batteryVoltage);
        this.medicationName = Util.getSafeString(medicationName);
        this.orientationDetectionState = orientationDetectionState;
        this.inhalationDetectionState = inhalationDetectionState;
        this.reminderState = reminderState;
        this.hardwareModel = hardwareModel;
        // The raw offset string is parsed to milliseconds and narrowed to int, while the raw text
        // is also kept in utcOffsetRaw.
        this.utcOffsetInMilliseconds = (int) TimeUtil.parseTimeToMillis(utcOffsetRaw);
        this.connectionErrorDetected = connectionErrorDetected;
        this.allRawDeviceData = allRawDeviceData;
        this.type = type;
    }

    /**
     * Overload for callers that already have the offset in milliseconds: utcOffsetRaw is set to an
     * empty string rather than parsed, and the millisecond value is stored unchanged.
     */
    public SmartInhalerDevice(String serialNumber, int batteryLevel, Date deviceClock, int startLogId, int endLogId, String firmwareVersion, String deviceName, int totalLogs, int utcOffsetInMilliseconds, String batteryVoltage, String medicationName, String hardwareVersion, SmartinhalerFeatureState reminderState, SmartinhalerFeatureState inhalationDetectionState, SmartinhalerFeatureState orientationDetectionState, String hardwareModel, boolean connectionErrorDetected, String allRawDeviceData, String type) {
        this.serialNumber = Util.getSafeString(serialNumber);
        this.batteryLevel = batteryLevel;
        this.deviceClock = deviceClock;
        this.startLogId = startLogId;
        this.endLogId = endLogId;
        this.firmwareVersion = Util.getSafeString(firmwareVersion);
        this.hardwareVersion = hardwareVersion;
        this.deviceName = Util.getSafeString(deviceName);
        this.totalLogs = totalLogs;
        this.utcOffsetRaw = "";
        this.utcOffsetInMilliseconds = utcOffsetInMilliseconds;
        this.batteryVoltage = Util.getSafeString(batteryVoltage);
        this.medicationName = Util.getSafeString(medicationName);
        this.orientationDetectionState = orientationDetectionState;
        this.inhalationDetectionState = inhalationDetectionState;
        this.reminderState = reminderState;
        this.hardwareModel = hardwareModel;
        this.connectionErrorDetected = connectionErrorDetected;
        this.allRawDeviceData = allRawDeviceData;
        this.type = type;
    }

    /**
     * Checks run in this order: a size of 0 or less, or a null or empty hasNVM, gives
     * NOT_SUPPORTED. hasNVM "1" with value "0" gives AVAILABLE, and hasNVM "1" with value "1"
     * gives ENABLED. Every other combination, including hasNVM "0", gives NOT_SUPPORTED. For
     * example (1, "1", "1") is ENABLED and (1, "1", "2") is NOT_SUPPORTED.
     */
    public static SmartinhalerFeatureState deviceInfoToState(int isSupporeedSize, String hasNVM, String value) {
        if (isSupporeedSize <= 0) {
            return SmartinhalerFeatureState.NOT_SUPPORTED;
        }
        if (hasNVM == null || hasNVM.isEmpty()) {
            return SmartinhalerFeatureState.NOT_SUPPORTED;
        }
        if (hasNVM.equals("1") && value.equals("0")) {
            return SmartinhalerFeatureState.AVAILABLE;
        }
        if (hasNVM.equals("0")) {
            return SmartinhalerFeatureState.NOT_SUPPORTED;
        }
        if (hasNVM.equals("1") && value.equals("1")) {
            return SmartinhalerFeatureState.ENABLED;
        }
        return SmartinhalerFeatureState.NOT_SUPPORTED;
    }

    /**
     * Same mapping without the hasNVM flag. The value must be exactly "0" for AVAILABLE or "1" for
     * ENABLED, so "01" or "2" falls through to NOT_SUPPORTED, as does a non-positive size or an
     * empty value.
     */
    public static SmartinhalerFeatureState deviceInfoToState(int isSupporeedSize, String value) {

        if (isSupporeedSize <= 0) {
            return SmartinhalerFeatureState.NOT_SUPPORTED;
        }
        if (value.isEmpty()) {
            return SmartinhalerFeatureState.NOT_SUPPORTED;
        }
        if (value.equals("0")) {
            return SmartinhalerFeatureState.AVAILABLE;
        }
        if (value.equals("1")) {
            return SmartinhalerFeatureState.ENABLED;
        }
        return SmartinhalerFeatureState.NOT_SUPPORTED;
    }

    /**
     * Returns the stored state for the three feature types handled here; for any other type, state
     * stays null and null is returned.
     */
    public SmartinhalerFeatureState getFeatureState(SmartinhalerFeatureType featureType) {
        SmartinhalerFeatureState state = null;
        switch (featureType) {
            case INHALATION_DETECTION:
                state = this.inhalationDetectionState;
                break;
            case ORIENTATION_DETECTION:
                state = this.orientationDetectionState;
                break;
            case REMINDERS:
                state = this.reminderState;
                break;
        }
        return state;
    }

    /**
     * Only ENABLED counts, so a reminder feature that is AVAILABLE but switched off yields false.
     */
    public boolean isReminderEnabled() {
        if (getFeatureState(SmartinhalerFeatureType.REMINDERS) == SmartinhalerFeatureState.ENABLED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Computes a reminder state without storing it, so callers must assign the result to
     * reminderState themselves. A null or empty input returns the current reminderState unchanged.
     */
    public SmartinhalerFeatureState parseReminderEnabledState(String reminderEnabledAndCount) {

        if (reminderEnabledAndCount == null || reminderEnabledAndCount.length() == 0) {
            return reminderState;
        }

        // Removes every <...> group and keeps only the text outside angle brackets. "1<3>" becomes
        // "1" and maps to ENABLED, while "<3>" becomes empty and maps to NOT_SUPPORTED because its
        // length is 0.
        String reminder = reminderEnabledAndCount.replaceAll("<[^>]+>", ""); // only need the info of reminder enabled state
        return deviceInfoToState(reminder.length(), reminder);
    }

    @Override
    public String toString() {
        // Includes the deprecated fields but not allRawDeviceData.
        return "SmartInhalerDevice{" +
                "serialNumber='" + serialNumber + '\'' +
                ", batteryLevel=" + batteryLevel +
                ", deviceClock=" + deviceClock +
                ", startLogId=" + startLogId +
                ", endLogId=" + endLogId +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + type + '\'' +
                ", totalLogs=" + totalLogs +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", utcOffsetRaw='" + utcOffsetRaw + '\'' +
                ", utcOffsetInMilliseconds=" + utcOffsetInMilliseconds +
                ", address='" + address +
                ", batteryVoltage='" + batteryVoltage + '\'' +
                ", medicationName='" + medicationName + '\'' +
                ", supportReminder=" + supportReminder +
                ", reminderEnabled=" + reminderEnabled +
                ", reminderState=" + reminderState +
                ", orientationDetectionState=" + orientationDetectionState +
                ", inhalationDetectionState=" + inhalationDetectionState +
                ", connectionErrorDetected=" + connectionErrorDetected +
                ", hardwareModel='" + hardwareModel + '\'' +
                ", bluetoothDevice=" + bluetoothDevice +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // order must match SmartInhalerDevice(Parcel)
        parcel.writeString(serialNumber);
        // deviceClock and the three feature states must be non-null here, since getTime() and
        // name() are called on them. connectionErrorDetected, address, supportReminder and
        // reminderEnabled are not written, so a copy read back has their Java defaults.
        parcel.writeInt(batteryLevel);
        parcel.writeLong(deviceClock.getTime());
        parcel.writeInt(startLogId);
        parcel.writeInt(endLogId);
        parcel.writeString(firmwareVersion);
        parcel.writeString(deviceName);
        parcel.writeInt(totalLogs);
        parcel.writeString(hardwareVersion);
        parcel.writeString(utcOffsetRaw);
        // writeParcelable accepts null, so a device without a BluetoothDevice still round-trips.
        parcel.writeParcelable(bluetoothDevice, 0);
        parcel.writeString(batteryVoltage);
        parcel.writeString(medicationName);
        // Feature states are written by constant name so the reader can rebuild them with valueOf.
        // Renaming a constant makes reading parcel data written under the old name throw
        // IllegalArgumentException.
        parcel.writeString(orientationDetectionState.name());
        parcel.writeString(inhalationDetectionState.name());
        parcel.writeString(reminderState.name());
        parcel.writeString(hardwareModel);
        parcel.writeInt(utcOffsetInMilliseconds);
        parcel.writeString(allRawDeviceData);
        parcel.writeString(type);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SmartInhalerDevice> CREATOR = new Parcelable.Creator<SmartInhalerDevice>() {
        public SmartInhalerDevice createFromParcel(Parcel in) {
            return new SmartInhalerDevice(in);
        }

        public SmartInhalerDevice[] newArray(int size) {
            return new SmartInhalerDevice[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Values are assigned directly, so
     * the getSafeString step of the public constructors is not reapplied, and
     * utcOffsetInMilliseconds comes from the parcel rather than being parsed from utcOffsetRaw.
     */
    private SmartInhalerDevice(Parcel in) {
        serialNumber = in.readString();
        batteryLevel = in.readInt();
        deviceClock = new Date(in.readLong());
        startLogId = in.readInt();
        endLogId = in.readInt();
        firmwareVersion = in.readString();
        deviceName = in.readString();
        totalLogs = in.readInt();
        hardwareVersion = in.readString();
        utcOffsetRaw = in.readString();
        // The BluetoothDevice class loader is needed so the nested Parcelable can be instantiated.
        bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        batteryVoltage = in.readString();
        medicationName = in.readString();
        orientationDetectionState = SmartinhalerFeatureState.valueOf(in.readString());
        inhalationDetectionState = SmartinhalerFeatureState.valueOf(in.readString());
        reminderState = SmartinhalerFeatureState.valueOf(in.readString());
        hardwareModel = in.readString();
        utcOffsetInMilliseconds = in.readInt();
        allRawDeviceData = in.readString();
        this.type = in.readString();
    }
}
