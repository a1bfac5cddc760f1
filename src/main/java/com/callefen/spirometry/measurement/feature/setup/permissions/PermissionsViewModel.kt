/*
 * Builds the view state for the permissions step of setup: a nullable Bluetooth state flow and the
 * content of the dialog shown for missing permissions. On creation, the ViewModel subscribes to
 * the Bluetooth state use case and maps each reported state onto a three-value enum. Callers get
 * the permission list from the use case, ask the system, then pass the rationale flag and
 * permissions to permissionDialog. That method picks one of four dialog contents, and the
 * ClickAction inside it tells the screen what its button should do.
 */
package com.callefen.spirometry.measurement.feature.setup.permissions

import android.Manifest
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.feature.setup.permissions.domain.usecase.GetRequiredPermissionsUseCase
import com.callefen.spirometry.measurement.feature.setup.permissions.domain.usecase.ListenToBluetoothStateUseCase
import com.callefen.spirometry.measurement.feature.setup.permissions.domain.usecase.PermissionPermanentlyDeniedUseCase
import com.callefen.spirometry.measurement.utils.BluetoothStateReporter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class PermissionsViewModel @Inject constructor(
    private val getRequiredPermissionsUseCase: GetRequiredPermissionsUseCase,
    listenToBluetoothStateUseCase: ListenToBluetoothStateUseCase,
    private val permissionPermanentlyDeniedChecker: PermissionPermanentlyDeniedUseCase,
) : ViewModel() {

    /**
     * Tells the screen whether the dialog button re-requests the permissions in the app or sends
     * the user to system settings.
     */
    sealed class ClickAction {
        object OpenSettings : ClickAction()
        object RequestPermissions : ClickAction()
    }
    /**
     * Holds resource ids only, so the screen resolves text and icons itself.
     */
    data class ShowPermissionAndServicesDialog(
        @StringRes val titleRes: Int,
        @StringRes val descriptionRes: Int,
        @DrawableRes val iconRes: Int,
        @StringRes val buttonText: Int,
        val action: ClickAction
    )

    enum class BluetoothOperatingState { Off, TurningOn, On }

    /**
     * Stays null until the first Bluetooth event arrives, so observers can tell "not yet known"
     * from Off.
     */
    private val _bluetoothOperatingState =
        MutableStateFlow<BluetoothOperatingState?>(null)
    val bluetoothOperatingState: StateFlow<BluetoothOperatingState?> = _bluetoothOperatingState

    init {
        // Collection runs in viewModelScope and is cancelled when the ViewModel is cleared.
        listenToBluetoothStateUseCase.invoke().onEach { usedBluetoothState ->
            Timber.d("bluetooth changed to $usedBluetoothState")
            _bluetoothOperatingState.value = when (usedBluetoothState) {
                // TURNING_OFF is reported as Off.
                BluetoothStateReporter.BluetoothState.OFF,
                BluetoothStateReporter.BluetoothState.TURNING_OFF -> BluetoothOperatingState.Off
                BluetoothStateReporter.BluetoothState.TURNING_ON -> BluetoothOperatingState.TurningOn
                BluetoothStateReporter.BluetoothState.ON -> BluetoothOperatingState.On
            }
        }.launchIn(viewModelScope)
    }

    fun getRequiredPermissions(): List<String> = getRequiredPermissionsUseCase()

    /**
     * Example: rationale true and checker false gives isOnce, so a denied dialog with Continue
     * that re-requests; checker true gives a denied dialog that opens settings; rationale false
     * and checker false gives the first-time request dialog.
     */
    fun permissionDialog(shouldShowRationale: Boolean, permissions: List<String>): ShowPermissionAndServicesDialog {
        val isDenied = permissionPermanentlyDeniedChecker.permanentlyDenied(shouldShowRationale)
        // Rationale can still be shown, so the user refused once and may be asked again in the
        // app.
        val isOnce = shouldShowRationale && !isDenied
        // Any list containing fine location gets the location texts; every other list gets the
        // nearby-devices texts.
        val isLocation = permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)
        return when {
            isOnce || isDenied -> if (isLocation) locationDenied(isOnce) else nearbyDenied(isOnce)
            else -> if (isLocation) getLocation() else getNearby()
        }
    }

    /**
     * With once true, the button says continue and re-requests; otherwise it points to settings.
     */
    private fun locationDenied(once: Boolean) = ShowPermissionAndServicesDialog(
        titleRes = R.string.location_permission_denied_title,
        descriptionRes = R.string.location_permission_denied_description,
        iconRes = R.drawable.ic_location_permission_disabled_big,
        buttonText = if (once) R.string.continue1 else R.string.cta_go_to_settings,
        action = if (once) ClickAction.RequestPermissions else ClickAction.OpenSettings
    )

    private fun getLocation() = ShowPermissionAndServicesDialog(
        titleRes = R.string.aos_location_permission_title,
        descriptionRes = R.string.location_permission_description,
        iconRes = R.drawable.ic_location_permission_big,
        buttonText = R.string.continue1,
        action = ClickAction.RequestPermissions
    )

    private fun nearbyDenied(once: Boolean) = ShowPermissionAndServicesDialog(
        titleRes = R.string.android_permission_nearby_denied_title,
        descriptionRes = R.string.android_permission_nearby_denied_reason,
        iconRes = R.drawable.ic_bluetooth_permission_disabled_big,
        buttonText = if (once) R.string.continue1 else R.string.cta_go_to_settings,
        action = if (once) ClickAction.RequestPermissions else ClickAction.OpenSettings
    )

    /**
     * Uses the same Continue button and RequestPermissions action as getLocation.
     */
    private fun getNearby() = ShowPermissionAndServicesDialog(
        titleRes = R.string.android_permission_nearby_title,
        descriptionRes = R.string.android_permission_nearby_reason,
        iconRes = R.drawable.ic_bluetooth_permission_big,
        buttonText = R.string.continue1,
        action = ClickAction.RequestPermissions
    )

}
