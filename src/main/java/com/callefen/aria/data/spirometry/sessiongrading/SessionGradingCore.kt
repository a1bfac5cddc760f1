/*
 * Decides which measurement error, if any, a spirometry trial shows. The trialValidators list sets
 * a priority order shared by getStatus and getStatusFromEntity: the first failing or flagged entry
 * wins, and VALID means none did. The two getStatusMap overloads instead report every error at
 * once as a name-to-flag map, one computed live from a MeasurementReference and one copied from
 * stored TestErrors.
 */
package com.callefen.aria.data.spirometry.sessiongrading

import com.callefen.aria.data.spirometry.model.TestErrors
import com.callefen.aria.data.spirometry.models.MeasurementReference
import com.callefen.aria.data.spirometry.sessiongrading.validators.CessationOfAirflowValidator
import com.callefen.aria.data.spirometry.sessiongrading.validators.CoughValidator
import com.callefen.aria.data.spirometry.sessiongrading.validators.EarlyTerminationValidator
import com.callefen.aria.data.spirometry.sessiongrading.validators.ExcessiveExtrapolatedVolumeValidator
import com.callefen.aria.data.spirometry.sessiongrading.validators.SessionError
import com.callefen.aria.data.spirometry.sessiongrading.validators.SubMaximalBlastValidator
import com.callefen.aria.data.spirometry.sessiongrading.validators.Validator
import javax.inject.Inject

class SessionGradingCore @Inject constructor() {

    /**
     * Order matters: it is the priority used when several errors are present at once.
     */
    private val trialValidators: MutableList<Validator> = mutableListOf(
        ExcessiveExtrapolatedVolumeValidator(),
        SubMaximalBlastValidator(),
        CoughValidator(),
        CessationOfAirflowValidator(),
        EarlyTerminationValidator()
    )

    fun getStatus(reference: MeasurementReference): SessionError {
        // Stops at the first validator that rejects the reference, so later checks are skipped;
        // e.g. if two validators fail, only the earlier one's status is returned.
        trialValidators.forEach {
            if (!it.isValid(reference)) {
                return it.status
            }
        }
        return SessionError.VALID
    }

    fun getStatusMap(reference: MeasurementReference): HashMap<String, Boolean> {
        return hashMapOf<String, Boolean>().apply {
            // A true value means the error was detected, the negation of isValid; every validator
            // runs, unlike getStatus.
            put(SessionError.EXCESSIVE_EXTRAPOLATED_VOLUME.toString(), !ExcessiveExtrapolatedVolumeValidator().isValid(reference))
            put(SessionError.SUB_MAXIMAL_BLAST.toString(), !SubMaximalBlastValidator().isValid(reference))
            put(SessionError.COUGH.toString(), !CoughValidator().isValid(reference))
            put(SessionError.CESSATION_OF_AIRFLOW.toString(), !CessationOfAirflowValidator().isValid(reference))
            put(SessionError.EARLY_TERMINATION.toString(), !EarlyTerminationValidator().isValid(reference))
        }
    }

    fun getStatusMap(testErrors: TestErrors): HashMap<String, Boolean> {
        return hashMapOf<String, Boolean>().apply {
            // The !! calls throw NullPointerException if any flag in testErrors is null.
            put(SessionError.EXCESSIVE_EXTRAPOLATED_VOLUME.toString(), testErrors.containsExtrapolated!!)
            put(SessionError.SUB_MAXIMAL_BLAST.toString(), testErrors.containsSubmaximal!!)
            put(SessionError.COUGH.toString(), testErrors.containsCough!!)
            put(SessionError.CESSATION_OF_AIRFLOW.toString(), testErrors.containsCessation!!)
            put(SessionError.EARLY_TERMINATION.toString(), testErrors.containsTermination!!)
        }
    }

    fun getStatusFromEntity(unsortedEntityMap: HashMap<SessionError, Boolean>): SessionError {

        val unsortedSize = unsortedEntityMap.size
        val trialErrorCount = trialValidators.count()

        // The outer loop walks validators in priority order, so among map entries set to true the
        // one matching the earliest validator's status is returned; absent or false keys are
        // ignored, and an empty map yields VALID.
        trialValidators.forEach { trialError ->
            unsortedEntityMap.keys.forEach { error ->
                val value = unsortedEntityMap[error] ?: false
                if (trialError.status == error && value) {
                    return error
                }
            }
        }

        return SessionError.VALID
    }
}
