package com.callefen.sdk.aos.device;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callefen.sdk.aos.ble.utils.Vector3d;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain data holder with no setters. Fields are protected, so only subclasses or code in this
 * package fill them in.
 */
public class AosSession {

    protected int timestamp;
    protected float batteryVoltage;
    protected AosMeasurementSource measurementSource;
    protected boolean realTimeClockNotSet;
    protected boolean wrongPassword;
    protected boolean reset;
    protected int falseWakeupCount;
    /**
     * Defaults to NONE so the non-null getter has a value before a type is assigned.
     */
    protected AosMeasurementType measurementType = AosMeasurementType.NONE;
    protected float pcbTemperature;
    protected int primeCount;
    protected boolean spacer;
    protected float duration;
    /**
     * Null here means the session has no additional error, as getError documents.
     */
    protected AosMeasurementError error = null;
    /**
     * Starts as a zero vector, so getHeadTiltVec has a value before any tilt is stored.
     */
    protected Vector3d<Float> headTiltVec = new Vector3d<>(0f, 0f, 0f);
    protected int inclinationAngle;
    protected float peakFlowTime;
    protected float pip;
    protected float valleyFlow;
    protected float valleyTime;
    protected float volume;
    protected float hardPressTime;
    protected float hardDepressTime;
    protected float hardPressVolume;
    protected float hardDepressVolume;
    protected float softPressTime;
    protected float softDepressTime;
    /**
     * Sample frequency shared by the acceleration, button and pressure arrays. Sample index i lies
     * at i / frequency seconds; at 100 Hz, index 250 is 2.5 s.
     */
    protected int arraySampleFrequency;
    /**
     * These lists are final and created empty, so each getter returns the same live list. A caller
     * who changes a returned list changes this session's data.
     */
    protected final List<Float> accArray = new ArrayList<>();
    protected final List<Boolean> buttonArray = new ArrayList<>();
    protected final List<Float> pressureArray = new ArrayList<>();

    /**
     * Timestamp: stores the time when the session was created.
     */
    public int getTimestamp() {
        return timestamp;
    }

    /**
     * Output voltage of the battery (V).
     */
    public float getBatteryVoltage() {
        return batteryVoltage;
    }

    /**
     * Measurement source.
     */
    @NonNull
    public AosMeasurementSource getMeasurementSource() {
        return measurementSource;
    }

    /**
     * Indicates if the internal real time clock was not set prior to the session.
     * If true, the session timestamp value may be invalid.
     */
    public boolean isRealTimeClockNotSet() {
        return realTimeClockNotSet;
    }

    /**
     * Indicates if the wrong password flag was set internally before retrieving the session.
     */
    public boolean isWrongPassword() {
        return wrongPassword;
    }

    /**
     * Indicates if the device was in the reset state before receiving this session.
     */
    public boolean isReset() {
        return reset;
    }

    /**
     * False wake-up count (prior to session).
     */
    public int getFalseWakeupCount() {
        return falseWakeupCount;
    }

    /**
     * Measurement type.
     */
    @NonNull
    public AosMeasurementType getMeasurementType() {
        return measurementType;
    }

    /**
     * Temperature of the PCB board (°C).
     */
    public float getPcbTemperature() {
        return pcbTemperature;
    }

    /**
     * Prime count.
     */
    public int getPrimeCount() {
        return primeCount;
    }

    /**
     * Spacer parameter.
     */
    public boolean getSpacer() {
        return spacer;
    }

    /**
     * Duration of the measurement (s).
     */
    public float getDuration() {
        return duration;
    }

    /**
     * Additional error code of the session, or null if there is none.
     */
    @Nullable
    public AosMeasurementError getError() {
        return error;
    }

    /**
     * Head tilt, 3 axis (XYZ).
     */
    @NonNull
    public Vector3d<Float> getHeadTiltVec() {
        return headTiltVec;
    }

    /**
     * Inclination angle.
     */
    public int getInclinationAngle() {
        return inclinationAngle;
    }

    /**
     * Peak flow time.
     */
    public float getPeakFlowTime() {
        return peakFlowTime;
    }

    /**
     * Peak inspiratory pressure.
     */
    public float getPip() {
        return pip;
    }

    /**
     * Valley flow.
     */
    public float getValleyFlow() {
        return valleyFlow;
    }

    /**
     * Valley time.
     */
    public float getValleyTime() {
        return valleyTime;
    }

    /**
     * Volume.
     */
    public float getVolume() {
        return volume;
    }

    /**
     * Hard press time.
     */
    public float getHardPressTime() {
        return hardPressTime;
    }

    /**
     * Hard depress time.
     */
    public float getHardDepressTime() {
        return hardDepressTime;
    }

    /**
     * Hard press volume.
     */
    public float getHardPressVolume() {
        return hardPressVolume;
    }

    /**
     * Hard depress volume.
     */
    public float getHardDepressVolume() {
        return hardDepressVolume;
    }

    /**
     * Soft press time.
     */
    public float getSoftPressTime() {
        return softPressTime;
    }

    /**
     * Soft depress time.
     */
    public float getSoftDepressTime() {
        return softDepressTime;
    }

    /**
     * Sample frequency for the following Acceleration vector array, Measurement button array,
     * and Pressure array (Hz).
     */
    public int getArraySampleFrequency() {
        return arraySampleFrequency;
    }

    /**
     * Acceleration vector array.
     */
    @NonNull
    public List<Float> getAccVecArray() {
        // Returns the internal list itself, not a copy.
        return accArray;
    }

    /**
     * Measurement button array; contains the individual measurement button press events.
     */
    @NonNull
    public List<Boolean> getButtonArray() {
        return buttonArray;
    }

    /**
     * Pressure array.
     */
    @NonNull
    public List<Float> getPressureArray() {
        return pressureArray;
    }

}
