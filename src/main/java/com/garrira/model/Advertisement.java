/*
 * Holds one advertisement record for a device serial: id, battery level, rssi, raw data and two
 * timestamps. Gson names map each field to a capitalised JSON key. Records are filled through the
 * setters or built by convertAdvertisement from a StoredAdvertisement.
 */
package com.garrira.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import model.StoredAdvertisement;

public class Advertisement {
    @SerializedName("Id")
    private int id;

    @SerializedName("SerialNumber")
    private String serial;

    @SerializedName("BatteryLevel")
    private int batteryLevel;

    /**
     * Gson reads and writes this Date using whatever date format the Gson instance is configured
     * with.
     */
    @SerializedName("LastSyncTime")
    private Date lastSyncTime;

    @SerializedName("Timestamp")
    private Date timeStamp;

    /**
     * The raw data is kept as the string received, with no parsing or validation.
     */
    @SerializedName("RawData")
    private String rawData;

    @SerializedName("RSSI")
    private int rssi;

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getId() {
        return id;
    }

    public Date getLastSyncTime() {
        return lastSyncTime;
    }

    public String getRawData() {
        return rawData;
    }

    public int getRssi() {
        return rssi;
    }

    public String getSerial() {
        return serial;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastSyncTime(Date lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Copies all seven fields from storedAdvertisement, turning its two times from epoch milliseconds
     * into Date.
     */
    public static Advertisement convertAdvertisement(StoredAdvertisement storedAdvertisement) {
        Advertisement result = new Advertisement();
        // storedAdvertisement must be non-null, because every getter is called on it directly.
        result.setId(storedAdvertisement.getId());
        result.setSerial(storedAdvertisement.getSerial());
        result.setBatteryLevel(storedAdvertisement.getBatteryLevel());
        // DateTime.now(UTC) only supplies the zone, and withMillis replaces the instant. The
        // resulting Date therefore equals the stored epoch milliseconds regardless of the current
        // clock; for example, stored 0 gives the epoch itself.
        result.setLastSyncTime(DateTime.now(DateTimeZone.UTC).withMillis(storedAdvertisement.getLastSyncTime()).toDate());
        result.setTimeStamp(DateTime.now(DateTimeZone.UTC).withMillis(storedAdvertisement.getTimeStamp()).toDate());
        result.setRawData(storedAdvertisement.getRawData());
        result.setRssi(storedAdvertisement.getRssi());
        return result;
    }
}
