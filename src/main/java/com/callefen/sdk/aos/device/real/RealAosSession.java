/*
 * Mutable subclass of AosSession that lets a caller fill in a session one field at a time. Each
 * setter assigns its argument straight to the inherited field of the same name, with no checks,
 * conversion or side effects.
 */
package com.callefen.sdk.aos.device.real;

import com.callefen.sdk.aos.ble.utils.Vector3d;
import com.callefen.sdk.aos.device.AosMeasurementError;
import com.callefen.sdk.aos.device.AosMeasurementSource;
import com.callefen.sdk.aos.device.AosMeasurementType;
import com.callefen.sdk.aos.device.AosSession;

/**
 * The setters return void, so calls cannot be chained, and none checks a range, so any value,
 * including null for the object-typed ones, is stored as given.
 */
public class RealAosSession extends AosSession {
    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setBatteryVoltage(float batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    /**
     * A null source is accepted and kept.
     */
    public void setMeasurementSource(AosMeasurementSource measurementSource) {
        this.measurementSource = measurementSource;
    }

    public void setRealTimeClockNotSet(boolean realTimeClockNotSet) {
        this.realTimeClockNotSet = realTimeClockNotSet;
    }

    public void setWrongPassword(boolean wrongPassword) {
        this.wrongPassword = wrongPassword;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public void setFalseWakeupCount(int falseWakeupCount) {
        this.falseWakeupCount = falseWakeupCount;
    }

    public void setMeasurementType(AosMeasurementType measurementType) {
        this.measurementType = measurementType;
    }

    public void setPcbTemperature(float pcbTemperature) {
        this.pcbTemperature = pcbTemperature;
    }

    public void setPrimeCount(int primeCount) {
        this.primeCount = primeCount;
    }

    public void setSpacer(boolean spacer) {
        this.spacer = spacer;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    /**
     * Null is accepted and stored as is, so a null error reads back as null.
     */
    public void setError(AosMeasurementError error) {
        this.error = error;
    }

    /**
     * The reference passed in is kept rather than copied, so if that vector object is changed
     * later, the session sees the change.
     */
    public void setHeadTiltVec(Vector3d<Float> headTiltVec) {
        this.headTiltVec = headTiltVec;
    }

    public void setInclinationAngle(int inclinationAngle) {
        this.inclinationAngle = inclinationAngle;
    }

    public void setPeakFlowTime(float peakFlowTime) {
        this.peakFlowTime = peakFlowTime;
    }

    public void setPip(float pip) {
        this.pip = pip;
    }

    public void setValleyFlow(float valleyFlow) {
        this.valleyFlow = valleyFlow;
    }

    public void setValleyTime(float valleyTime) {
        this.valleyTime = valleyTime;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setHardPressTime(float hardPressTime) {
        this.hardPressTime = hardPressTime;
    }

    public void setHardDepressTime(float hardDepressTime) {
        this.hardDepressTime = hardDepressTime;
    }

    public void setHardPressVolume(float hardPressVolume) {
        this.hardPressVolume = hardPressVolume;
    }

    public void setHardDepressVolume(float hardDepressVolume) {
        this.hardDepressVolume = hardDepressVolume;
    }

    public void setSoftPressTime(float softPressTime) {
        this.softPressTime = softPressTime;
    }

    public void setSoftDepressTime(float softDepressTime) {
        this.softDepressTime = softDepressTime;
    }

    /**
     * The int is stored without any check, so zero or negative values are kept too.
     */
    public void setArraySampleFrequency(int arraySampleFrequency) {
        this.arraySampleFrequency = arraySampleFrequency;
    }
}
