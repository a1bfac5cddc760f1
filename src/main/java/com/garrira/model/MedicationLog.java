/*
 * Carries one medication event under Gson names for its JSON keys. Fields marked transient
 * (IsSync, Id, IsDeleted, UtcOffsetRaw, LogTimeInMilli) are skipped by Gson when writing and when
 * reading, even though they carry SerializedName. The no-argument constructor sets the table id to
 * -1. The full constructor takes the id as given and leaves Location, LocationStatus, Flag and
 * IsDeleted at their Java defaults.
 */
package com.garrira.model;

import com.google.gson.annotations.SerializedName;

/**
 * Class used to represent the medication log stored in the database or to be
 * sent to the remote service.
 */
public class MedicationLog {

    @SerializedName("SerialNumber")
    private String SerialNumber;

    /**
     * The log time is a free-form string; no format is enforced when it is set or read.
     */
    @SerializedName("LogTime")
    private String LogTime;

    @SerializedName("Location")
    private String Location;

    @SerializedName("LocationStatus")
    private int LocationStatus;

    @SerializedName("EventId")
    private String EventId;

    @SerializedName("LogId")
    private String LogId;

    /**
     * Because the field is transient, the IsSync key is neither written nor read by Gson; the
     * value is set only through the constructor or the setter.
     */
    @SerializedName("IsSync")
    private transient int IsSync;

    @SerializedName("Id")
    private transient int Id;

    @SerializedName("IsDeleted")
    private transient int IsDeleted;

    @SerializedName("IsUtc")
    private int IsUtc;

    /**
     * The JSON key is "Value", while the getter and setter use the OptValue name.
     */
    @SerializedName("Value")
    private int OptValue;

    @SerializedName("Flag")
    private int Flag;

    @SerializedName("UtcOffsetRaw")
    private transient String UtcOffsetRaw;

    /**
     * UtcOffset is serialised as a number, while UtcOffsetRaw, being transient, stays out of the
     * JSON.
     */
    @SerializedName("UtcOffset")
    private long UtcOffset;

    @SerializedName("LogTimeInMilli")
    private transient long LogTimeInMilli;

    /**
     * Unlike the other keys, this one is lower-camel. It is null after the full constructor, and
     * Gson leaves null fields out of its output by default.
     */
    @SerializedName("physioParams")
    private PhysioParams[] physioParams;

    public MedicationLog () {
        super();

        // A table id of -1 is distinct from the default 0 that an unset int field would have.
        this.Id = -1;
    }

    public String getEventId() {
        return EventId;
    }

    public int getFlag() {
        return Flag;
    }

    public int getIsDeleted() {
        return IsDeleted;
    }

    public int getIsSync() {
        return IsSync;
    }

    public int getIsUtc() {
        return IsUtc;
    }

    public String getLocation() {
        return Location;
    }

    public int getLocationStatus() {
        return LocationStatus;
    }

    public String getLogId() {
        return LogId;
    }

    public long getLogTimeInMilli() {
        return LogTimeInMilli;
    }

    /**
     * Returns the transient Id field, which is the value that the "Id" key would otherwise map to.
     */
    public int getMedicationLogTableId() {
        return Id;
    }

    public int getOptValue() {
        return OptValue;
    }

    public PhysioParams[] getPhysioParams() {
        // Returns the stored array itself, not a copy, so changes made through it affect this log.
        return physioParams;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public String getTime() {
        return LogTime;
    }

    public long getUtcOffset() {
        return UtcOffset;
    }

    public String getUtcOffsetRaw() {
        return UtcOffsetRaw;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public void setIsDeleted(int isDeleted) {
        IsDeleted = isDeleted;
    }

    public void setIsSync(int isSync) {
        IsSync = isSync;
    }

    public void setIsUtc(int isUtc) {
        IsUtc = isUtc;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public void setLocationStatus(int locationStatus) {
        LocationStatus = locationStatus;
    }

    public void setLogId(String logId) {
        LogId = logId;
    }

    public void setLogTimeInMilli(long logTimeInMilli) {
        LogTimeInMilli = logTimeInMilli;
    }

    public void setMedicationLogTableId(int id) {
        Id = id;
    }

    public void setOptValue(int optValue) {
        OptValue = optValue;
    }

    public void setPhysioParams(PhysioParams[] physioParams) {
        this.physioParams = physioParams;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public void setTime(String time) {
        LogTime = time;
    }

    public void setUtcOffset(long utcOffset) {
        UtcOffset = utcOffset;
    }

    public void setUtcOffsetRaw(String utcOffsetRaw) {
        UtcOffsetRaw = utcOffsetRaw;
    }

    public MedicationLog(String serialNumber, String logTime,
                         String eventId, String logId , int isSync,
                         int id, int isUtc, int optValue, String utcOffsetRaw,
                         long utcOffset, long logTimeInMilli) {
        super();

        this.SerialNumber = serialNumber;
        this.LogTime = logTime;
        this.EventId = eventId;
        this.LogId = logId;
        this.IsSync = isSync;
        this.Id = id;
        this.IsUtc = isUtc;
        this.OptValue = optValue;
        this.UtcOffsetRaw = utcOffsetRaw;
        this.UtcOffset = utcOffset;
        this.LogTimeInMilli = logTimeInMilli;
        // Explicitly null here; use setPhysioParams to attach values afterwards.
        this.physioParams = null;
    }
}
