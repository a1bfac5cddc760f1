/*
 * Plain mutable record for one advertisement row, filled by AdvertisementTable.fromCursor and read
 * by AdvertisementTable.toContentValues.
 */
package model;

public class StoredAdvertisement {

    /**
     * Fields are public as well as wrapped by accessors, so they can change without going through
     * the setters. Until set, booleans are false, numbers are 0 and strings are null.
     */
    public boolean isSync;
    /**
     * fromCursor copies the row's autoincrement key here; toContentValues never writes it back.
     */
    public int id;
    public String serial;
    public int batteryLevel;
    public int rssi;
    public long lastSyncTime;
    public long timeStamp;
    public String rawData;

    public boolean isNewDataAvailable() {
        return newDataAvailable;
    }

    public void setNewDataAvailable(boolean newDataAvailable) {
        this.newDataAvailable = newDataAvailable;
    }

    /**
     * Maps to the new_data_available column; fromCursor reads it back as true only for a stored 1.
     */
    public boolean newDataAvailable;
    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getId() {
        return id;
    }

    public long getLastSyncTime() {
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

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isSync() {
        return isSync;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }
}
