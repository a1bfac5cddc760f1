/*
 * Turns the screen's attest action into a CC_TALK attestation request handed to the injected
 * AttestationInteractor.
 */
package com.callefen.reward.action.attestcare

import androidx.lifecycle.ViewModel
import com.callefen.home.R
import com.callefen.reward.action.AttestationInteractor
import com.callefen.reward.repository.AttestationType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AttestCareViewModel @Inject constructor(
    val attestation: AttestationInteractor,
) : ViewModel() {

    fun attest() {
        // AttestationInteractor decides how and when this block runs and how the care error string
        // is used.
        attestation.attest(R.string.reward_attest_care_error) {
            attest(AttestationType.CC_TALK)
        }
    }
}
