/*
 * Converts device records between the entity and IxrovikInfo, turning null strings into empty ones
 * on the way in and empty firmware back into null on the way out.
 */
package com.callefen.ixrovik.settings.data

import com.callefen.ixrovik.settings.fromIsoLongToDate
import com.callefen.ixrovik.settings.model.IxrovikInfo

object IxrovikInfoMapper {
    fun map(from: IxrovikInfoEntity): IxrovikInfo = IxrovikInfo(
        id = from.id,
        serialNumber = from.serialNumber,
        firmwareVersion = from.firmwareVersion.orEmpty(),
        medication = when {
            // A medication of "none" in any letter case, such as "None", becomes an empty string,
            // just as null does.
            from.medication?.equals("none", true) == true -> ""
            else -> from.medication.orEmpty()
        },
        name = from.name,
        batteryLevel = from.batteryLevel,
        lastLogId = from.lastLogId,
        lastSyncTime = from.lastSync?.fromIsoLongToDate(),
        model = from.model.orEmpty()
    )

    /**
     * lastLogId and lastSync are not carried back, so they take the entity defaults of null and an
     * empty string.
     */
    fun reverse(from: IxrovikInfo): IxrovikInfoEntity =
        IxrovikInfoEntity(
            id = from.id,
            name = from.name,
            firmwareVersion = from.firmwareVersion.takeIf { it.isNotEmpty() },
            medication = from.medication,
            serialNumber = from.serialNumber,
            batteryLevel = from.batteryLevel,
            model = from.model
        )
}
