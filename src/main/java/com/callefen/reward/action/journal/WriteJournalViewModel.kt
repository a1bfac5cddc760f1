/*
 * Connects the journal screen to an injected attestation interactor: note edits are passed through
 * to it, and attest runs the journal save with an error string resource.
 */
package com.callefen.reward.action.journal

import androidx.lifecycle.ViewModel
import com.callefen.home.R
import com.callefen.reward.action.AttestationInteractor
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WriteJournalViewModel @Inject constructor(val attestation: AttestationInteractor) :
    ViewModel() {
    fun attest() {
        attestation.attest(R.string.reward_save_journal_error) {
            // The note is read from the interactor's state when the block runs, not when attest is
            // called.
            val note = attestation.observeUiState.value.note
            writeJournal(note)
        }
    }

    fun setNote(note: String) {
        attestation.setNote(note)
    }
}
