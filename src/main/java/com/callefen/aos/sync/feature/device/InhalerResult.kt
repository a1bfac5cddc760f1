/*
 * Each outcome an inhaler exchange can produce is one case of this sealed hierarchy, so a when
 * over it must handle every case.
 */
package com.callefen.aos.sync.feature.device

import com.callefen.aos.sync.domain.exeptions.InhalerException
import com.callefen.sdk.aos.device.AosSession

sealed class InhalerResult {
    data class Session(val aosSession: AosSession) : InhalerResult()

    data class RealTimeClock(val timeStamp: Int) : InhalerResult()

    /**
     * SyncStart, SyncStop and Complete carry no data, so each is a single shared object instance.
     */
    object SyncStart : InhalerResult()

    object SyncStop : InhalerResult()

    data class TimeStamps(val timeStamps: List<Int>) : InhalerResult()

    data class OnError(val inhalerException: InhalerException) : InhalerResult()

    object Complete : InhalerResult()
}
