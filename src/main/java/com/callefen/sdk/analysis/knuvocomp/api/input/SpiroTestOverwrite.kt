package com.callefen.sdk.analysis.knuvocomp.api.input

import com.callefen.sdk.analysis.internal.models.enums.ObservableStatus
import com.callefen.sdk.analysis.internal.models.enums.SpiroTestOverwriteKey
import com.callefen.sdk.analysis.knuvocomp.api.enums.Status
import com.callefen.sdk.analysis.knuvocomp.core.toDomain

/**
 * Type representing observable status overwrite. In case it is needed to overwrite the status of the test
 *
 * @property fvcStatus status of FVC
 * @property fev1Status status of FEV1
 */
data class SpiroTestOverwrite(val fvcStatus: Status? = null, val fev1Status: Status? = null) {

    companion object {
        /**
         * An absent key leaves that status null, and other keys are ignored. Status.valueOf throws
         * IllegalArgumentException for an ObservableStatus name with no matching Status constant.
         */
        internal fun fromDomain(domain: Map<String, ObservableStatus>): SpiroTestOverwrite {
            return SpiroTestOverwrite(
                fvcStatus = domain[SpiroTestOverwriteKey.FVC_STATUS.value]?.let { Status.valueOf(it.name) },
                fev1Status = domain[SpiroTestOverwriteKey.FEV1_STATUS.value]?.let { Status.valueOf(it.name) },
            )
        }
    }

    /**
     * Only non-null statuses get an entry, so both null gives an empty map.
     */
    internal fun toDomain(): Map<String, ObservableStatus> {
        val map = mutableMapOf<String, ObservableStatus>()
        fev1Status?.let { map[SpiroTestOverwriteKey.FEV1_STATUS.value] = it.toDomain() }
        fvcStatus?.let { map[SpiroTestOverwriteKey.FVC_STATUS.value] = it.toDomain() }
        return map
    }
}
