/*
 * Holds the note editor state for one spirometry session and sends the note. The screen observes
 * observeUiState, which every method updates by copying or replacing the current UiModel. setNote
 * and showEditor turn the editor on. sendNote raises loading, submits the note, records a user
 * action and then flags success; a failure clears loading and shows a snackbar. close marks the
 * state closed before navigating up.
 */
package com.callefen.spirometrylib.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.common.util.ExecuteOnceAtATime
import com.callefen.common.util.prefetch.UserAction
import com.callefen.common.util.prefetch.UserActionDataSource
import com.callefen.navigation.RouteNavigator
import com.callefen.spirometrylib.repository.Note
import com.callefen.spirometrylib.repository.SpirometryDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class NotesViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator,
    private val spirometryDataSource: SpirometryDataSource,
    private val userAction: UserActionDataSource,
) : ViewModel() {
    /**
     * Defaults describe an idle state with an empty note and the editor off.
     */
    data class UiModel(
        val note: String = "",
        val editorEnabled: Boolean = false,
        val loading: Boolean = false,
        val success: Boolean = false,
        val closed: Boolean = false,
    )

    private val executeOnceAtATime = ExecuteOnceAtATime()
    private val publishUiState = MutableStateFlow(UiModel())
    val observeUiState: StateFlow<UiModel> = publishUiState

    fun back() {
        routeNavigator.navigateUp()
    }

    /**
     * Only the text changes and the editor turns on; the loading, success and closed flags keep
     * their values.
     */
    fun setNote(note: String) {
        viewModelScope.launch {
            publishUiState.emit(
                publishUiState.value.copy(
                    editorEnabled = true,
                    note = note
                )
            )
        }
    }

    fun close() {
        publishUiState.value = publishUiState.value.copy(closed = true)
        back()
    }

    fun showEditor() {
        viewModelScope.launch {
            // This replaces the whole state, so any earlier note text and the loading, success and
            // closed flags return to their defaults.
            publishUiState.emit(UiModel(editorEnabled = true))
        }
    }

    fun sendNote(sessionId: String) {
        viewModelScope.launch {
            // Guards against sending the same note concurrently
            executeOnceAtATime {
                try {
                    publishUiState.emit(publishUiState.value.copy(loading = true))
                    // The note text is read from the current state when the send runs, not passed
                    // in by the caller.
                    spirometryDataSource.sendNote(Note(
                        sessionId,
                        publishUiState.value.note)
                    )
                    userAction.action(UserAction.UpdateSessionNotes)
                    publishUiState.emit(publishUiState.value.copy(success = true))
                } catch (exception: Exception) {
                    // Only loading is reset here; success keeps its previous value.
                    publishUiState.emit(publishUiState.value.copy(loading = false))
                    routeNavigator.showErrorSnackbar(exception)
                }
            }
        }
    }
}
