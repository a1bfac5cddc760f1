/*
 * Converts device records between the network entity and the domain InhalerInfo, stripping
 * nullability on the way in and building the ISO long time on the way out.
 */
package com.callefen.aoslib.data.mapper

import com.callefen.aos.sync.domain.model.InhalerInfo
import com.callefen.aoslib.data.model.InhalerInfoEntity
import com.callefen.common.util.fromIsoLongToDate
import com.callefen.common.util.toIsoLong
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class InhalerInfoMapper @Inject constructor() {
    /**
     * Throws NullPointerException if id, firmware version, MAC, medication or name is null. The
     * MAC is uppercased with Locale.ROOT so the result does not depend on the phone's locale. A
     * missing lastSync becomes the current time.
     */
    fun map(from: InhalerInfoEntity): InhalerInfo {
        return InhalerInfo(
            id = from.id!!,
            firmwareVersion = from.firmwareVersion!!,
            macAddress = from.macAddress!!.uppercase(Locale.ROOT),
            medication = from.medication!!,
            name = from.name!!,
            lastSyncTime = from.lastSync?.fromIsoLongToDate() ?: Date()
        )
    }

    /**
     * Leaves id unset in the entity, keeps the MAC's case as given, and turns an empty MAC into
     * null.
     */
    fun reverse(from: InhalerInfo): InhalerInfoEntity {
        return InhalerInfoEntity(
            firmwareVersion = from.firmwareVersion,
            macAddress = from.macAddress.ifEmpty { null },
            medication = from.medication,
            name = from.name,
            lastSync = from.lastSyncTime.toIsoLong()
        )
    }
}
