/*
 * Maps each SessionError to a localized user-facing message via Android string resources.
 */
package com.callefen.aria.data.spirometry.sessiongrading

import android.content.res.Resources
import com.callefen.aria.data.spirometry.sessiongrading.validators.SessionError
import com.callefen.aria.spirometrydetails.R
import javax.inject.Inject

class SessionErrorFormatter @Inject constructor(private val resources: Resources) {

    fun formatError(sessionError: SessionError): CharSequence {
        // The when has no else branch, so adding a SessionError constant fails compilation until
        // it gets a string here; VALID shows the completion text rather than an error.
        val stringId: Int = when(sessionError) {
            SessionError.VALID -> R.string.test_completed
            SessionError.EXCESSIVE_EXTRAPOLATED_VOLUME -> R.string.blow_error_2
            SessionError.SUB_MAXIMAL_BLAST -> R.string.blow_error_3
            SessionError.COUGH -> R.string.blow_error_4
            SessionError.CESSATION_OF_AIRFLOW -> R.string.blow_error_5
            SessionError.EARLY_TERMINATION -> R.string.blow_error_7
        }
        return resources.getString(stringId)
    }
}
