/*
 * Builds the upload entity for one inhaler session read through the SDK. Device times given in
 * seconds become ISO long strings. The enum fields pass through the three injected mappers. The
 * parallel per-sample arrays are joined into one list of sample entities. The phone's clock is
 * read at mapping time, so the entity holds the session time, the inhaler's clock and the phone's
 * clock side by side.
 */
package com.callefen.aoslib.data.mapper

import com.callefen.aos.sync.domain.model.InhalerMeasurementError
import com.callefen.aoslib.data.model.InhalerSessionContentEntity
import com.callefen.aoslib.data.model.InhalerSessionEntity
import com.callefen.aoslib.data.model.InhalerSessionHardPressEntity
import com.callefen.aoslib.data.model.InhalerSessionHeadTiltEntity
import com.callefen.aoslib.data.model.InhalerSessionSampleEntity
import com.callefen.aoslib.data.model.InhalerSessionSoftPressEntity
import com.callefen.common.util.toIsoLong
import com.callefen.sdk.aos.device.AosSession
import java.util.Date
import javax.inject.Inject

class InhalerSessionMapper @Inject constructor(
    private val inhalerMeasurementErrorMapper: InhalerMeasurementErrorMapper,
    private val inhalerMeasurementTypeMapper: InhalerMeasurementTypeMapper,
    private val inhalerMeasurementSourceMapper: InhalerMeasurementSourceMapper
) {

    /**
     * AosSession does not carry macAddress or realTimeClock, so the caller supplies them.
     * realTimeClock is in seconds: a value of 1000 becomes a Date of 1_000_000 ms, which is 1000
     * seconds after the epoch.
     */
    fun reverse(from: AosSession, macAddress: String, realTimeClock: Int): InhalerSessionEntity {
        // Both this timestamp and realTimeClock are widened to Long before the multiplication by
        // 1000. In Int arithmetic, 3_000_000 seconds times 1000 would already pass Int.MAX_VALUE.
        val sessionTimestamp = Date(from.timestamp.toLong().times(1000)).toIsoLong()

        // realTimeClock carries the inhaler's real-time clock. currentTime carries the phone's
        // clock at mapping time.
        val realTimeClockTime = Date(realTimeClock.toLong().times(1000)).toIsoLong()

        // measurementType and source are stored as the domain enum's toString(). error stores the
        // domain enum's value, or null when the session has no error. samples has one entry per
        // index of accVecArray, and reads buttonArray and pressureArray at that same index. Those
        // two arrays must therefore be at least as long as accVecArray, or the indexing throws.
        // The head tilt vector is copied field by field.
        return InhalerSessionEntity(
            macAddress = macAddress,
            timestamp = sessionTimestamp,
            currentTime = Date().toIsoLong(),
            realTimeClock = realTimeClockTime,
            content = InhalerSessionContentEntity(
                batteryVoltage = from.batteryVoltage,
                falseWakeupCount = from.falseWakeupCount,
                measurementType = inhalerMeasurementTypeMapper
                    .reverse(from.measurementType).toString(),
                pcbTemperature = from.pcbTemperature,
                primeCount = from.primeCount,
                spacer = from.spacer,
                source = inhalerMeasurementSourceMapper
                    .reverse(from.measurementSource).toString(),
                reset = from.isReset,
                realTimeClockNotSet = from.isRealTimeClockNotSet,
                wrongPassword = from.isWrongPassword,
                duration = from.duration,
                error = inhalerMeasurementErrorMapper.reverse(from.error)?.value,
                headTiltVec = InhalerSessionHeadTiltEntity(
                    x = from.headTiltVec.x,
                    y = from.headTiltVec.y,
                    z = from.headTiltVec.z,

                    ),
                inclinationAngle = from.inclinationAngle,
                peakFlowTime = from.peakFlowTime,
                pip = from.pip,
                valleyFlow = from.valleyFlow,
                valleyTime = from.valleyTime,
                volume = from.volume,
                hardPress = InhalerSessionHardPressEntity(
                    pressTime = from.hardPressTime,
                    depressTime = from.hardDepressTime,
                    pressVolume = from.hardPressVolume,
                    depressVolume = from.hardDepressVolume
                ),
                softPress = InhalerSessionSoftPressEntity(
                    pressTime = from.softPressTime,
                    depressTime = from.softDepressTime
                ),
                arraySampleFrequency = from.arraySampleFrequency,
                samples = from.accVecArray.indices.map { index ->
                    InhalerSessionSampleEntity(
                        acceleration = from.accVecArray[index],
                        button = from.buttonArray[index],
                        pressure = from.pressureArray[index]
                    )
                }
            )
        )
    }
}
