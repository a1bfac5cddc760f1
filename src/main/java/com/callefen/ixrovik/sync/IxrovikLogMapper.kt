/*
 * Turns SmartInhalerLog domain objects into IxrovikLogEntity records. map drops logs that have no
 * logTime, then toEntity formats dates with toIsoLongNoS. It replaces missing enums with fallback
 * names, rewrites enum names in camel case through unUpperCase, and turns integer flags into
 * Booleans through asBoolean.
 */
package com.callefen.ixrovik.sync

import com.callefen.ixrovik.settings.toIsoLongNoS
import com.garrira.model.LogType
import com.garrira.model.SmartInhalerLog
import com.garrira.model.SmartinhalerLogInhalationResult
import java.util.Date

class IxrovikLogMapper() {

    /**
     * Every entity gets the same currentTime string. The output keeps the input order, leaving out
     * null-logTime logs, so an empty list or one where every logTime is null gives an empty list.
     */
    fun map(
        currentTime: Date,
        logs: List<SmartInhalerLog>,
    ): List<IxrovikLogEntity> {
        return logs.filter { smartInhalerLog -> smartInhalerLog.logTime != null }
            .map { smartInhalerLog ->
                smartInhalerLog.toEntity(currentTime, smartInhalerLog)
            }
    }

    /**
     * Maps a [SmartInhalerLog] instance to an [IxrovikLogEntity]
     */
    private fun SmartInhalerLog.toEntity(currentTime: Date, log: SmartInhalerLog): IxrovikLogEntity {

        // occurredAt is the log time
        val occurredAt = log.logTime.toIsoLongNoS()

        // map passes the same log as receiver and argument. deviceSerialNumber therefore falls
        // back to serialNumber only when it is null. occurredAt and logTime hold the same
        // formatted string.
        return IxrovikLogEntity(
            currentTime = currentTime.toIsoLongNoS(),
            deviceSerialNumber = deviceSerialNumber ?: log.serialNumber,
            occurredAt = occurredAt,
            logTime = log.logTime.toIsoLongNoS(),
            logId = log.logId,
            logType = log.logType?.name ?: LogType.EventTypeNotSupported.name,
            utcOffsetInMilliseconds = log.utcOffsetInMilliseconds,
            inhalationResult = log.inhalationResult?.name?.unUpperCase
                ?: SmartinhalerLogInhalationResult.NOT_APPLICABLE_FOR_LOG_TYPE.name.unUpperCase,
            orientationResult = log.orientationResult?.name?.unUpperCase
                ?: SmartinhalerLogInhalationResult.NOT_APPLICABLE_FOR_LOG_TYPE.name.unUpperCase,
            physioParams = log.physioParams?.map { params ->
                PhysioParamsEntity(params.name, params.value, params.unit)
            } ?: listOf(),
            eventId = log.eventId,
            backDate = log.backDate,
            flag = log.flag,
            isClockSet = log.isClockSet.asBoolean,
            isSync = log.isSync.asBoolean,
            isUtc = log.isUtc.asBoolean,
            optValue = log.optValue
        )
    }

    /**
     * VALID becomes "Valid" and NOT_ENABLED becomes "NotEnabled". Any other name, including
     * NOT_APPLICABLE_FOR_LOG_TYPE, becomes "NotApplicableForLogType".
     */
    private val String.unUpperCase: String
        get() = when (this) {
            SmartinhalerLogInhalationResult.VALID.name -> "Valid"
            SmartinhalerLogInhalationResult.INVALID.name -> "Invalid"
            SmartinhalerLogInhalationResult.NOT_ENABLED.name -> "NotEnabled"
            else -> "NotApplicableForLogType"
        }

    /**
     * Only 1 gives true; 0 or 2 gives false.
     */
    private val Int.asBoolean: Boolean get() = this == 1
}
