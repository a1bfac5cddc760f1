/*
 * Reduces an ErrorsEntity with five nullable flags to one SessionError by building a flag map and
 * letting SessionGradingCore pick the status.
 */
package com.callefen.aria.data.spirometry.api.mapper

import com.callefen.aria.data.spirometry.entity.ErrorsEntity
import com.callefen.aria.data.spirometry.sessiongrading.SessionGradingCore
import com.callefen.aria.data.spirometry.sessiongrading.validators.SessionError
import javax.inject.Inject

class SessionGradingMapper2 @Inject constructor(
    private val sessionGradingCore: SessionGradingCore
) : Mapper<SessionError, ErrorsEntity>() {

    override fun map(from: ErrorsEntity): SessionError {

        // Each missing flag counts as false, so an entity whose flags are all null yields a map of
        // five false entries.
        val model = hashMapOf<SessionError, Boolean>(
            SessionError.EXCESSIVE_EXTRAPOLATED_VOLUME to (from.containsExtrapolated ?: false),
            SessionError.SUB_MAXIMAL_BLAST to (from.containsSubmaximal ?: false),
            SessionError.EARLY_TERMINATION to (from.containsTermination ?: false),
            SessionError.CESSATION_OF_AIRFLOW to (from.containsCessation ?: false),
            SessionError.COUGH to (from.containsCough ?: false)
        )

        // The choice among flagged errors is made by getStatusFromEntity, not by the order of this
        // map.
        return sessionGradingCore.getStatusFromEntity(model)
    }

    override fun reverse(to: SessionError): ErrorsEntity {
        TODO("not implemented")
    }
}
