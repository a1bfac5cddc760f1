package com.callefen.ixrovik.settings

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.ixrovik.analytics.IxrovikAnalyticsLogger
import com.callefen.ixrovik.config.IxrovikInputHolder
import com.callefen.ixrovik.device.SdkHolder
import com.callefen.ixrovik.device.SdkHolderHolder
import com.callefen.ixrovik.nav.IxrovikRouteNavigator
import com.callefen.ixrovik.settings.data.IxrovikInfoDataSource
import com.callefen.ixrovik.settings.data.IxrovikInfoRepositoryHolder
import com.callefen.ixrovik.settings.data.IxrovikSettingsInteractor
import com.callefen.ixrovik.settings.data.IxrovikSettingsInteractorHolder
import com.callefen.ixrovik.settings.model.IxrovikInfo
import com.callefen.ixrovik.setup.SetupInteractor
import com.callefen.ixrovik.setup.SetupInteractorHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Driver of the view that shows all devices associated with this account. If a device is
 * tapped, it will route to [IxrovikSettingsRoute].
 *
 * Configurations for this view are injected through [IxrovikInputHolder].
 */
class IxrovikDeviceInAccountListViewModel(
    private val inhalerInfoInteractor: IxrovikSettingsInteractor = IxrovikSettingsInteractorHolder.instance,
    private val ixrovikInfoDataSource: IxrovikInfoDataSource = IxrovikInfoRepositoryHolder.instance,
    private val setupInteractor: SetupInteractor = SetupInteractorHolder.instance,
    private val sorter: IxrovikListSorter = IxrovikListSorter(),
    private val input: IxrovikInputHolder = IxrovikInputHolder.instance,
    private val sdkHolder: SdkHolder = SdkHolderHolder.instance
) : ViewModel() {

    /** Publishing updates for the UI to follow through [observeUi] */
    data class UiState(
        val pairedDevices: List<IxrovikInfo> = emptyList(),
        val unPairedDevices: List<IxrovikInfo> = emptyList()
    )

    /**
     * Holds empty lists until refreshList receives its first emission.
     */
    private val publishUi = MutableStateFlow(UiState())
    val observeUi: StateFlow<UiState> = publishUi

    /**
     * Read from input on every access rather than captured at construction, so a replaced holder
     * value is picked up.
     */
    private val routeNavigator: IxrovikRouteNavigator
        get() = input().routeNavigator

    val an: IxrovikAnalyticsLogger
        get() = input().an

    /** A flag sent by config to tell us if we can edit ixrovik information */
    val canAdd: Boolean
        get() {
            // Read fresh on every access, so a config change applies without recreating the view
            // model.
            return input().config.canEdit
        }

    /**
     * Each call launches another collector that runs until viewModelScope is cancelled. This is
     * the only place that updates observeUi.
     */
    fun refreshList() {
        viewModelScope.launch {
            ixrovikInfoDataSource.observeIxrovikInfos.collect { devices ->
                sorter.sortIntoPaired(devices).let { list ->
                    publishUi.emit(UiState(list.paired, list.unpaired))
                }
            }
        }
    }

    fun back() {
        routeNavigator.navigateUp()
    }

    /**
     * The id must be set before navigating so the remove dialog acts on this device.
     */
    fun navigateToRemoveDialog(id: String) {
        an.logClick("remove")
        inhalerInfoInteractor.setDeviceId(id)
        routeNavigator.navigateTo(RemoveDeviceRoute)
    }

    fun routeToDeviceSettings(id: String) {
        Timber.d("Route to $id")
        // Set first so the settings screen opens on the tapped device.
        inhalerInfoInteractor.setDeviceId(id)
        routeNavigator.navigateTo(IxrovikSettingsRoute)
    }

    fun routeToPairing(info: IxrovikInfo) {
        // Logged only; setup starts whatever this returns.
        val isInit = sdkHolder.isInitializedOrInitializing()
        Timber.d("Route to pairing $info initialized=$isInit")
        setupInteractor.startNewSetupWith(info) // (requires initialization)
    }

    /**
     * A paired device opens its settings; an unpaired one starts pairing with the whole item.
     */
    fun routeToGoManage(info: IxrovikInfo, paired: Boolean) {
        if (paired) routeToDeviceSettings(info.id) else routeToPairing(info)
    }

    fun routeToAddOnly() {
        Timber.d("Navigate to adding")
        setupInteractor.startNewSetupWithUnknownModel() // (requires initialization)
    }

    /**
     * As long as the SDK is initialized, we can enter adding immediately. Otherwise we need to go
     * to initializing the SDK beforehand first.
     */
    fun routeToAdd(
        context: Context,
        startActivityContract: ActivityResultLauncher<Intent>,
    ) {
        // A still-initializing SDK counts as ready, so adding starts without waiting for
        // initialization to finish.
        val isInitialized = sdkHolder.isInitializedOrInitializing()
        if (isInitialized) {
            Timber.d("Navigate to adding")
            setupInteractor.startNewSetupWithUnknownModel() // (requires initialization)
        } else {
            Timber.d("Navigate to init activity first before setup")
            // Initialization happens in a separate activity. Its result goes to the caller's
            // launcher callback, not to this view model.
            startActivityContract.launch(Intent(context, IxrovikInitBeforeAddActivity::class.java))
        }
    }
}
