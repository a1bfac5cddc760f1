/*
 * Holds one physiological log entry in public fields that Gson maps to JSON keys; isSync and id
 * are transient, so Gson skips them. physioParams is stored as an array, but its accessor pair
 * exchanges JSON text. getPhysioParams serialises the array with a new Gson, and setPhysioParams
 * parses text back into an array.
 */
package com.garrira.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class PhysiologicalLog {

    @SerializedName("SerialNumber")
    public String serialNumber;

    @SerializedName("DecodedLogTime")
    public String decodedLogTime;

    @SerializedName("Flag")
    public int flag;

    @SerializedName("LogEventId")
    public int logEventId;

    @SerializedName("DeviceLogId")
    public int deviceLogId;

    @SerializedName("Value")
    public int value;

    @SerializedName("PhysioParams")
    public PhysioParams[] physioParams;

    /**
     * isSync has no accessor here; it is set only by the full constructor or by direct field
     * access.
     */
    public transient int isSync;

    public transient int id;

    public PhysiologicalLog() {
        super();
    }

    public String getDecodedLogTime() {
        return decodedLogTime;
    }

    public int getDeviceLogId() {
        return deviceLogId;
    }


    public int getFlag() {
        return flag;
    }

    public int getId() {
        return id;
    }

    public int getLogEventId() {
        return logEventId;
    }

    public String getPhysioParams() {
        // A new Gson is built on every call. A null array gives the text "null", and an empty
        // array gives "[]".
        return new Gson().toJson(physioParams);
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getValue() {
        return value;
    }

    public void setDecodedLogTime(String decodedLogTime) {
        this.decodedLogTime = decodedLogTime;
    }

    public void setDeviceLogId(int deviceLogId) {
        this.deviceLogId = deviceLogId;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogEventId(int logEventId) {
        this.logEventId = logEventId;
    }

    public void setPhysioParams(String physioParams) {
        // Empty or null text leaves the field null. Malformed JSON makes Gson throw
        // JsonSyntaxException, and the field keeps its old value.
        this.physioParams = new Gson().fromJson(physioParams, PhysioParams[].class);
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setValue(int value) {
        this.value = value;
    }


    /**
     * Parameter order differs from the field order: id comes first and isSync last.
     */
    public PhysiologicalLog(int id, String serialNumber, String decodedLogTime, int flag, int logEventId,
                            int deviceLogId, int value, PhysioParams[] physioParams , int isSync) {
        super();

        this.id = id;
        this.serialNumber = serialNumber;
        this.decodedLogTime = decodedLogTime;
        this.flag = flag;
        this.logEventId = logEventId;
        this.deviceLogId = deviceLogId;
        this.value = value;
        this.physioParams = physioParams;
        this.isSync = isSync;
    }
}
