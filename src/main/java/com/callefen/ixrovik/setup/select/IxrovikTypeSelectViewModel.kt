/*
 * Keeps the type select screen's state and turns its actions into navigation and setup calls. The
 * state starts with every sensor type except GskShort and with no selection. deviceSelect stores
 * the user's choice, and routeToAdd starts a new setup with the chosen type's model, doing nothing
 * while no type is chosen. A needed permission is passed to the settings interactor's dialog call
 * before the permissions route is opened.
 */
package com.callefen.ixrovik.setup.select

import android.content.Context
import androidx.lifecycle.ViewModel
import com.callefen.ixrovik.analytics.IxrovikAnalyticsLogger
import com.callefen.ixrovik.config.IxrovikInputHolder
import com.callefen.ixrovik.nav.IxrovikRouteNavigator
import com.callefen.ixrovik.settings.data.IxrovikSettingsInteractor
import com.callefen.ixrovik.settings.data.IxrovikSettingsInteractorHolder
import com.callefen.ixrovik.setup.SensorType
import com.callefen.ixrovik.setup.SetupInteractor
import com.callefen.ixrovik.setup.SetupInteractorHolder
import com.callefen.ixrovik.setup.add.PermissionNeeded
import com.callefen.ixrovik.setup.add.PermissionsRoute
import com.callefen.ixrovik.setup.add.PermissionsUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Ixrovik type select screen view model
 */
class IxrovikTypeSelectViewModel(
    private val input: IxrovikInputHolder = IxrovikInputHolder.instance,
    private val setup: SetupInteractor = SetupInteractorHolder.instance,
    private val ixrovikSettingsInteractor: IxrovikSettingsInteractor = IxrovikSettingsInteractorHolder.instance,
) : ViewModel() {

    /** State of the ixrovik type select screen */
    data class UiState(
        val types : List<SensorType> = SensorType.values().filterNot { it == SensorType.GskShort },
        val selected : SensorType? = null,
        val test : Boolean = false
    )

    /**
     * Each update replaces the whole UiState through copy, so observeUiState emits every new
     * selection.
     */
    private val publishUiState = MutableStateFlow(UiState())
    internal val observeUiState: StateFlow<UiState> = publishUiState
    /**
     * Resolved through input() on every access rather than stored at construction.
     */
    private val routeNavigator : IxrovikRouteNavigator get() = input().routeNavigator
    val an: IxrovikAnalyticsLogger get() = input().an
    fun back() {
        routeNavigator.navigateUp()
    }
    fun requestPermissions(context: Context) : PermissionNeeded = PermissionsUtil.checkPermissions(context)

    //routing tools
    fun navigateToPermissionsDialog(actionNeeded: PermissionNeeded) {
        // Called before navigateTo, so the interactor receives the needed permission before the
        // permissions route is shown.
        ixrovikSettingsInteractor.callDialog(actionNeeded, false)
        routeNavigator.navigateTo(PermissionsRoute)
    }

    internal fun deviceSelect(sensorType: SensorType) {
        publishUiState.value = publishUiState.value.copy(selected = sensorType)
    }

    fun routeToAdd() {
        publishUiState.value.selected?.let { setup.startNewSetupWithModel(it.model) }
    }
}
