/*
 * Backs the screen shown after a spirometry session failed to save. It publishes a UiState flow
 * and retries the save on request. A retry bulk-saves tests when a session id exists; otherwise it
 * creates a session and sends status. Success records the SaveSpirometrySession action and
 * replaces this screen with the notes dialog. A false result returns to Idle, and an exception
 * returns to Idle and also shows an error snackbar.
 */
package com.callefen.spirometrylib.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.common.util.ExecuteOnceAtATime
import com.callefen.common.util.doIfTakeTooLong
import com.callefen.common.util.prefetch.UserAction
import com.callefen.common.util.prefetch.UserActionDataSource
import com.callefen.hub.R
import com.callefen.navigation.RouteNavigator
import com.callefen.spirometrylib.repository.SpirometryProgressInteractor
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class SessionNotSavedViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator,
    private val progressInteractor: SpirometryProgressInteractor,
    private val userAction: UserActionDataSource,
) : ViewModel(), SessionNotSavedViewModelActions {

    /**
     * One instance is shared by every tryAgain call, so all retries go through the same guard.
     */
    private val executeOnceAtATime = ExecuteOnceAtATime()
    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState

    override fun exitRequest() {
        // exitRequest and cancel only switch the state between ExitRequest and Idle.
        _uiState.value = UiState.ExitRequest
    }

    override fun cancel() {
        _uiState.value = UiState.Idle
    }

    override fun tryAgain() {
        viewModelScope.launch {
            executeOnceAtATime {
                try {
                    // doIfTakeTooLong receives saveSession and a callback that sets Loading. Its
                    // Boolean result picks the success branch or the Idle branch.
                    val didSave =
                        doIfTakeTooLong(viewModelScope, { saveSession() }, { _uiState.value = UiState.Loading })
                    if (didSave) {
                        userAction.action(UserAction.SaveSpirometrySession)
                        showNotes()
                    } else {
                        _uiState.value = UiState.Idle
                    }
                } catch (e: Exception) {
                    // save failed, reset to idle and show error snackbar
                    _uiState.value = UiState.Idle
                    routeNavigator.showErrorSnackbar(e, R.string.cannot_save)
                }
            }
        }
    }

    /**
     * Returns false only when createSession yields null. Interactor exceptions are not caught
     * here, so they reach the catch block in tryAgain.
     */
    suspend fun saveSession(): Boolean {
        if (progressInteractor.getSessionId() != null) {
            Timber.d("try again bulk save")
            progressInteractor.bulkSaveTestsThenSendStatus()
            return true
        } else {
            progressInteractor.createSession()?.let {
                Timber.d("try again send status")
                progressInteractor.sendStatus()
                return true
            } ?: run {
                Timber.d("try again create session failed")
                return false
            }
        }
    }

    /**
     * Opens the note dialog for the current session id in place of this screen. With no id, it
     * navigates up instead.
     */
    private fun showNotes() {
        progressInteractor.getSessionId()?.let {
            routeNavigator.navigateToReplacing(NoteDialogRoute.routeWith(it))
        } ?: run {
            back()
        }
    }

    override fun back() {
        routeNavigator.navigateUp()
    }

}
