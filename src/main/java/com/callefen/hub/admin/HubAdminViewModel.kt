/*
 * Backs a hub admin screen by publishing a single UiModel through a StateFlow; every action
 * replaces it with a copy that has changed fields. On creation, two coroutines run independently:
 * one marks the UI ready after the region sync, and one loads the stored hub mode flag. Linking
 * runs in this order: readDeviceId loads or creates an id and checks provisioning, verify looks up
 * a code, and linkUserToDevice obtains a token and hands off to linkToToken for login. The hub
 * mode flag is written back to config by save, which both back and changeHubMode call.
 */
package com.callefen.hub.admin

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.hub.admin.data.HubLinkDeviceDataSource
import com.callefen.hub.admin.data.PhoneNumber
import com.callefen.hub.data.HubConfigDataSource
import com.callefen.hub.data.HubDependencies
import com.callefen.navigation.RouteNavigator
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

internal class HubAdminViewModel @Inject constructor(
    private val hubConfig: HubConfigDataSource,
    private val link: HubLinkDeviceDataSource,
    private val dependencies: HubDependencies,
    private val navigator: RouteNavigator
) : ViewModel(),
    AdminUiActions {

    /**
     * Set only after link.complete succeeds in linkUserToDevice, and read by linkToToken; it stays
     * null until then.
     */
    private var token: String? = null

    data class UiModel(
        val ready: Boolean = false,  // set true when forcing US is complete
        val hubModeEnabled: Boolean = false,
        val deviceId: String = "",
        val spirometer: String? = null,
        val user: String? = null,
        val inhaler: String? = null,
        val linkResult: LinkResult = LinkResult.NotSubmitted,
        val provisioned: Boolean = false,
        val confirmDelete: Boolean = false
    ) {
        /**
         * True only while the result is Verified, so any later Loading, Success or error result
         * clears it.
         */
        val verified get() = linkResult is LinkResult.Verified
    }

    sealed class LinkResult {
        data class Verified(val name: String, val dateOfBirth: String) : LinkResult() {
            /**
             * Prints the two fields separated by a space, so Verified("A", "B") prints as "A B".
             */
            override fun toString(): String {
                return "$name $dateOfBirth"
            }
        }

        data class LoginFail(val reason: String) : LinkResult()
        object Loading : LinkResult()
        data class Error(val reason: String) : LinkResult()
        object Success : LinkResult()
        object NotSubmitted : LinkResult()
    }

    private val publishUiState = MutableStateFlow<UiModel>(UiModel())

    val observeUiState: StateFlow<UiModel> = publishUiState

    init {
        // the UI is marked ready only once the region has been forced to US
        viewModelScope.launch {
            dependencies.syncRegionForcingUs()
            // The current value is read after the suspend call returns, so a hubModeEnabled
            // published by the other init coroutine in the meantime is kept.
            publishUiState.value = publishUiState.value.copy(ready = true)
        }

        // publish the stored hub mode setting
        viewModelScope.launch {
            val enabled = hubConfig.isEnabled()
            publishUiState.value = publishUiState.value.copy(hubModeEnabled = enabled)
        }
    }

    override fun back() {
        save()
        navigator.exit()
    }

    /**
     * A random UUID string is stored as the device id and also returned for immediate use.
     */
    private suspend fun generateAndSave(): String {
        val model = UUID.randomUUID().toString()
        hubConfig.saveDeviceId(model)
        return model
    }


    /**
     * An empty stored id and a failed read both lead to a freshly generated and saved id; a
     * failure while saving propagates to the caller.
     */
    private suspend fun readDeviceIdNow() = try {
        val readDeviceId = hubConfig.readDeviceId()
        if (readDeviceId.isNotEmpty()) {
            readDeviceId
        } else {
            generateAndSave()
        }
    } catch (e: Exception) {
        Timber.d(e)
        generateAndSave()
    }

    override fun enterAppAsAdmin(activity: Activity) {
        hubConfig.admin = true
        dependencies.launchStart(activity)
    }

    override fun changeHubMode(changeTo: Boolean) {
        val ui = publishUiState.value
        // The state is updated first because save reads hubModeEnabled from the state when its
        // coroutine runs.
        publishUiState.value = ui.copy(hubModeEnabled = changeTo)
        save()
    }

    override fun verify(code: String) {
        viewModelScope.launch {
            // On an exception the Error is published and the coroutine ends, so no Verified result
            // is set.
            val verifyCode = try {
                link.verifyCode(code)
            } catch (e: Exception) {
                Timber.e(e, "error verifying code")
                pubLinkResult(LinkResult.Error("reason: ${e.message}"))
                return@launch
            }
            // A response flagged noInfo becomes an Error instead of a Verified result with empty
            // details.
            val newUi = publishUiState.value.copy(linkResult = if (verifyCode.noInfo) {
                LinkResult.Error("Code does not exist")
            } else {
                LinkResult.Verified(verifyCode.name, verifyCode.dateOfBirth)
            })
            publishUiState.value = newUi
        }
    }

    override fun linkToToken() {
        // With no token, the Error is published and the next line returns; keepToken holds a
        // non-null copy for the coroutine, since token is a mutable var.
        if (token == null) pubLinkResult(LinkResult.Error("No token"))
        val keepToken = token ?: return
        // Published synchronously, before the login coroutine starts.
        pubLinkResult(LinkResult.Loading)
        viewModelScope.launch {
            try {
                Timber.d("logging in")
                dependencies.loginUserFromLink(keepToken)
                pubLinkResult(LinkResult.Success)
            } catch (e: Exception) {
                Timber.e(e, "error logging in")
                pubLinkResult(LinkResult.LoginFail("reason: ${e.message}"))
            }
        }
    }

    /**
     * The device id is taken from the state at call time, so readDeviceId should have published it
     * first; otherwise the default empty id is sent. If completing succeeds, linkToToken runs
     * afterwards and publishes its own result; otherwise the error is published.
     */
    override fun linkUserToDevice(code: String, phoneNumber: PhoneNumber) {
        val ui = publishUiState.value
        viewModelScope.launch {
            pubLinkResult(LinkResult.Loading)
            try {
                Timber.d("completing...")
                val result = link.complete(code, ui.deviceId, phoneNumber)
                // Stored so that linkToToken can use it; if complete throws, token keeps any
                // earlier value.
                token = result
            } catch (e: Exception) {
                Timber.e(e, "error completing")
                pubLinkResult(LinkResult.Error("reason: ${e.message}"))
                return@launch
            }
            // Reached only when complete succeeded; linkToToken then publishes Loading and later
            // Success or LoginFail.
            linkToToken()
        }
    }

    override fun readDeviceId() {
        viewModelScope.launch {
            val deviceId = readDeviceIdNow()
            Timber.d("verify device $deviceId")
            // A failed check counts as not provisioned rather than surfacing an error.
            val provisioned = try {
                link.verifyDevice(deviceId)
            } catch (e: Exception) {
                Timber.e(e, "failed to verify device, assume not provisioned")
                false
            }
            // The id and the provisioning flag are published together in one copy.
            publishUiState.value =
                publishUiState.value.copy(
                    deviceId = deviceId,
                    provisioned = provisioned
                )
        }
    }

    /**
     * Replaces only linkResult and keeps every other field of the current state.
     */
    private fun pubLinkResult(result: LinkResult) {
        publishUiState.value = publishUiState.value.copy(linkResult = result)
    }

    /**
     * Persists hubModeEnabled as it stands when the launched coroutine runs, not when save is
     * called.
     */
    fun save() {
        viewModelScope.launch {
            hubConfig.setEnable(publishUiState.value.hubModeEnabled)
        }
    }

    companion object {
        private const val CREATE_NEW_DEVICE_ID = false
    }
}
