/*
 * View model for a goal-editing screen. It loads the stored goal into a UiState flow, tracks the
 * edited text and the exit and remove confirmation flags, and saves or deletes through
 * GoalDataSource before navigating up. getGoal must run first, because remove casts the state
 * straight to Complete and the other handlers change nothing until the state is Complete. A
 * successful save or delete records UserAction.UpdatedGoal and closes the screen, while a failure
 * shows an error snackbar.
 */
package com.callefen.goal.ui

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.common.util.prefetch.UserAction
import com.callefen.common.util.prefetch.UserActionDataSource
import com.callefen.goal.GoalDataSource
import com.callefen.navigation.RouteNavigator
import com.callefen.translation.R
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class EditGoalViewModel @Inject constructor(
    private val repository: GoalDataSource,
    private val routeNavigator: RouteNavigator,
    private val userActionDataSource: UserActionDataSource
) : ViewModel() {

    private val _stateUI = MutableStateFlow<UiState>(UiState.NotStarted)
    val stateUI: StateFlow<UiState> = _stateUI

    fun getGoal() {
        viewModelScope.launch {
            try {
                _stateUI.value = UiState.Loading
                val goal = repository.getGoal()
                // Null text and empty text both become "", so the editor never holds null.
                if (goal.text?.isNotEmpty() == true)
                    _stateUI.value = UiState.Complete(goal, text = goal.text)
                else
                    _stateUI.value = UiState.Complete(goal, text = "")
            } catch (ex: Exception) {
                // On a load failure the state becomes Complete with no goal, so later handlers
                // still find Complete. The screen then closes and shows the error.
                _stateUI.value = UiState.Complete(null, text = "")
                routeNavigator.navigateUp()
                routeNavigator.showErrorSnackbar(ex, R.string.could_not_edit_goal)
            }
        }
    }

    fun exit() {
        routeNavigator.navigateUp()
    }

    fun remove(id: String) {
        // A goal whose exists flag is false has nothing to delete, so the screen just closes. A
        // null goal takes the delete branch, since null == false is false.
        if ((stateUI.value as UiState.Complete).goal?.exists == false) {
            exit()
        } else
            execute(errorTitle = R.string.could_not_remove_goal) { it.deleteGoal(id) }
    }

    fun confirmExit() {
        (_stateUI.value as? UiState.Complete)?.let {
            _stateUI.value = it.copy(confirmExit = true)
        }
    }

    fun dismissExit() {
        (_stateUI.value as? UiState.Complete)?.let {
            _stateUI.value = it.copy(confirmExit = false)
        }
    }

    fun confirmRemove() {
        (_stateUI.value as? UiState.Complete)?.let {
            _stateUI.value = it.copy(confirmRemove = true)
        }
    }

    fun dismissRemove() {
        (_stateUI.value as? UiState.Complete)?.let {
            _stateUI.value = it.copy(confirmRemove = false)
        }
    }

    fun changedText(changedGoal: String) {
        // Done is shown only for non-empty text that differs from the loaded goal. For a loaded
        // "Run", typing "Run" or "" hides it and "Run 5k" shows it.
        val needUpdate = changedGoal != (stateUI.value as? UiState.Complete)?.goal?.text && changedGoal.isNotEmpty()
        (_stateUI.value as? UiState.Complete)?.let {
            _stateUI.value = it.copy(text = changedGoal, showDone = needUpdate)
        }
    }

    fun submit(changedGoal: String) {
        // Unchanged text closes without saving. With a null goal any text, even "", differs from
        // null and is saved.
        if (changedGoal == (stateUI.value as? UiState.Complete)?.goal?.text) {
            exit()
        } else
            execute(errorTitle = R.string.could_not_save_goal) { it.setGoal(goal = changedGoal) }
    }

    /** Generic business execution with error catch */
    private fun execute(
        @StringRes errorTitle: Int,
        action: suspend (repository: GoalDataSource) -> Unit
    ) {
        // buttonLoading is set before the action and cleared in finally, so a failure also
        // re-enables the button.
        viewModelScope.launch {
            try {
                (_stateUI.value as? UiState.Complete)?.let {
                    _stateUI.value = it.copy(buttonLoading = true)
                }
                action(repository)
                // Reached only if the action returned without throwing.
                userActionDataSource.action(UserAction.UpdatedGoal)
                exit()
                (_stateUI.value as? UiState.Complete)?.let {
                    _stateUI.value = it.copy(buttonLoading = false)
                }
            } catch (ex: Exception) {
                routeNavigator.showErrorSnackbar(ex, errorTitle)
            } finally {
                (_stateUI.value as? UiState.Complete)?.let {
                    _stateUI.value = it.copy(buttonLoading = false)
                }
            }
        }
    }
}
