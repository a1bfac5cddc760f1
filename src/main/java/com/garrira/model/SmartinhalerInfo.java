/*
 * Holds the status and identity of one smart inhaler, mapped to JSON keys through Gson's
 * SerializedName annotations. Gson skips transient fields by default, so the medication name, the
 * reminder, inhalation and orientation states, the reminder-support flag and the UTC offset stay
 * in memory but are not written or read. The full constructor builds an instance from raw device
 * values, turning the last-sync string into epoch milliseconds and deriving reminder support from
 * the reminder state. The no-arg constructor and the setters serve piecemeal filling and
 * deserialization.
 */
package com.garrira.model;

import com.google.gson.annotations.SerializedName;

public class SmartinhalerInfo {
    /**
     * Returned by the three feature-state getters in place of null, so callers never receive null
     * from them.
     */
    private final static String NOT_SUPPORTED = "NOT_SUPPORTED";
    @SerializedName("Id")
    private int Id;
    @SerializedName("DeviceType")
    private String DeviceType;
    @SerializedName("SerialNumber")
    private String DeviceSerial;
    @SerializedName("UploadSystemVersion")
    private String uploadSystemVersion = "a_8.3.11-840011.6";
    @SerializedName("LastSync")
    private long Rtc;
    @SerializedName("BatteryVoltage")
    private String BatteryVoltage;
    @SerializedName("BatteryLevel")
    private int BatteryLevel;
    @SerializedName("StartLogId")
    private int StartLogId;
    @SerializedName("EndLogId")
    private int EndLogId;
    @SerializedName("FirmwareVersion")
    private String FirmwareVersion;
    @SerializedName("HardwareIdVersion")
    private String HardwareIdVersion;
    @SerializedName("DeviceName")
    private String DeviceName;
    @SerializedName("TotalLogs")
    private int TotalLogs;
    @SerializedName("MedicationName")
    private transient String MedicationName;
    @SerializedName("RemindersEnabled")
    private transient String mRemindersEnabled;
    @SerializedName("ReminderSupport")
    private transient boolean mReminderSupport;
    @SerializedName("InhalationEnabled")
    private transient String mInhalationEnabled;
    @SerializedName("OrientationSupport")
    private transient String mOrientationEnabled;
    @SerializedName("DeviceModelNumber")
    private String mModelNumber;
    @SerializedName("UtcOffsetInMilliseconds")
    private transient int mUtcOffsetInMilliseconds;
    @SerializedName("AllData")
    private String allRawDeviceData;


    public int getBatteryLevel() {
        return BatteryLevel;
    }

    public String getBatteryVoltage() {
        return BatteryVoltage;
    }

    public int getDeviceInfoTableId() {
        // Returns -1 for instances made with the no-arg constructor and 0 for those made with the
        // full constructor, until setDeviceInfoTableId assigns a value.
        return Id;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public int getDeviceSerial() {
        // Integer.parseInt throws NumberFormatException when the serial is null or not a decimal
        // integer; "12345" yields 12345.
        return Integer.parseInt(this.DeviceSerial);
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public int getEndLogId() {
        return EndLogId;
    }

    public String getFirmwareVersion() {
        return FirmwareVersion;
    }

    public String getHardwareIdVersion() {
        return HardwareIdVersion;
    }

    public String getInhalationEnabled() {
        // A null state means the device never reported this feature, so the getter returns
        // NOT_SUPPORTED.
        return mInhalationEnabled == null ? NOT_SUPPORTED : mInhalationEnabled;
    }

    public String getMedicationName() {
        return MedicationName;
    }

    public String getModelNumber() {
        return mModelNumber;
    }

    public String getOrientationEnabled() {
        return mOrientationEnabled == null ? NOT_SUPPORTED : mOrientationEnabled;
    }

    public String getRemindersState() {
        return mRemindersEnabled == null ? NOT_SUPPORTED : mRemindersEnabled;
    }

    public long getRtc() {
        return Rtc;
    }

    public int getStartLogId() {
        return StartLogId;
    }

    public int getTotalLogs() {
        return TotalLogs;
    }

    public String getUploadSystemVersion() {
        return uploadSystemVersion;
    }

    public int getUtcOffsetInMilliseconds() {
        return mUtcOffsetInMilliseconds;
    }

    public boolean isReminderSupported() {
        return mReminderSupport;
    }

    public void setBatteryLevel(int batteryLevel) {
        BatteryLevel = batteryLevel;
    }

    public void setBatteryVoltage(int batteryVoltage) {
        // Concatenating with an empty string gives the decimal text, so 3100 is stored as "3100".
        BatteryVoltage = "" + batteryVoltage;
    }

    public void setDeviceInfoTableId(int tableId) {
        Id = tableId;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public void setDeviceSerial(String serialNumber) {
        DeviceSerial = serialNumber;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public void setEndLogId(int endLogId) {
        EndLogId = endLogId;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        FirmwareVersion = firmwareVersion;
    }

    public void setHardwareIdVersion(String hardwareIdVersion) {
        HardwareIdVersion = hardwareIdVersion;
    }

    public void setMedicationName(String medicationName) {
        MedicationName = medicationName;
    }

    public void setRtc(long rtc) {
        Rtc = rtc;
    }

    public void setStartLogId(int startLogId) {
        StartLogId = startLogId;
    }

    public void setTotalLogs(int totalLogs) {
        TotalLogs = totalLogs;
    }

    public void setUtcOffsetInMilliseconds(int uctOffsetInMilliseconds) {
        mUtcOffsetInMilliseconds = uctOffsetInMilliseconds;
    }

    public SmartinhalerInfo() {
        // -1 is the table id until setDeviceInfoTableId replaces it.
        Id = -1;
    }

    public SmartinhalerInfo(String serialNumber, String lastSync, int batteryVoltage, int batteryLevel,
                            int startLogId, int endLogId, String firmwareVersion, String hardwareIdVersion,
                            String deviceName, int totalLogs, String medicationName, String remindersEnabled,
                            String orientationEnabled, String inhalationEnabled, String modelNumber,
                            int uctOffsetInMilliseconds, String allRawDeviceData, String deviceType) {
        DeviceSerial = serialNumber;
        BatteryVoltage = "" + batteryVoltage;
        BatteryLevel = batteryLevel;
        // lastSync must parse in UTC "yyMMddHHmmss" form; ConvertStringToDate returns null when it
        // does not, and getTime would then throw.
        Rtc = Util.ConvertStringToDate(lastSync).getTime();
        StartLogId = startLogId;
        EndLogId = endLogId;
        FirmwareVersion = firmwareVersion;
        HardwareIdVersion = hardwareIdVersion;
        DeviceName = deviceName;
        TotalLogs = totalLogs;
        MedicationName = medicationName;
        mRemindersEnabled = remindersEnabled;
        // A null state gives false without any lookup; otherwise the name is resolved through
        // SmartinhalerFeatureState.valueOf, and only AVAILABLE or ENABLED gives true.
        mReminderSupport = remindersEnabled != null && (SmartinhalerFeatureState
                .valueOf(remindersEnabled) == SmartinhalerFeatureState.AVAILABLE
                || SmartinhalerFeatureState.valueOf(remindersEnabled) == SmartinhalerFeatureState.ENABLED);
        mInhalationEnabled = inhalationEnabled;
        mOrientationEnabled = orientationEnabled;
        mModelNumber = modelNumber;
        mUtcOffsetInMilliseconds = uctOffsetInMilliseconds;
        this.allRawDeviceData = allRawDeviceData;
        DeviceType = deviceType;
    }
}
