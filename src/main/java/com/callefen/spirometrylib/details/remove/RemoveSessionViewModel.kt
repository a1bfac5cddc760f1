/*
 * Runs the delete-session action and exposes a loading flag through a StateFlow. When onDelete
 * runs, it sets isLoading, deletes the session and records the user action, then navigates up two
 * levels. If any of those steps throws, it shows an error snackbar and clears the flag.
 */
package com.callefen.spirometrylib.details.remove

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.callefen.common.util.prefetch.UserAction
import com.callefen.common.util.prefetch.UserActionDataSource
import com.callefen.navigation.RouteNavigator
import com.callefen.spirometrylib.R
import com.callefen.spirometrylib.repository.SpirometryDataSource

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import timber.log.Timber

class RemoveSessionViewModel @Inject constructor(
    private val dataSource: SpirometryDataSource,
    private val userAction: UserActionDataSource,
    private val routeNavigator: RouteNavigator
) :
    ViewModel() {

    data class UiState(
        val isLoading : Boolean = false
    )

    /**
     * The mutable source is private, and the UI only reads it through observe.
     */
    private val publish = MutableStateFlow(value = UiState())
    val observe: StateFlow<UiState> = publish

    fun back() {
        routeNavigator.navigateUp()
    }

    fun onDelete(id: String) {
        Timber.d("onDelete $id")
        viewModelScope.launch {
            launch {
                publish.value = publish.value.copy(isLoading = true)
            }
            // If deleteSession succeeds but recording the user action throws, the catch still
            // runs. The error snackbar then shows even though the deletion already happened, and
            // no navigation takes place.
            try {
                dataSource.deleteSession(id)
                userAction.action(UserAction.DeleteSession)
                launch(Dispatchers.Main) {
                    routeNavigator.navigateUpTwice()
                }
            } catch (e: Exception) {
                // On success, isLoading stays true because the screen navigates away. It is reset
                // only here, so the user can try again.
                routeNavigator.showErrorSnackbar(e, R.string.could_not_delete)
                publish.value = publish.value.copy(isLoading = false)
            }
        }
    }
}
