/*
 * Backs the permissions screen. It exposes the settings interactor's permission event flow, the
 * analytics logger and back navigation, and forwards permission requests and denials to the
 * interactor. It also offers helpers that read and write boolean flags in a caller-supplied
 * SharedPreferences, and its companion defines keys for permanently denied location and Bluetooth
 * permission.
 */
package com.callefen.ixrovik.setup.add

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel

import com.callefen.ixrovik.analytics.IxrovikAnalyticsLogger
import com.callefen.ixrovik.config.IxrovikInputHolder
import com.callefen.ixrovik.nav.IxrovikRouteNavigator
import com.callefen.ixrovik.settings.data.IxrovikSettingsInteractor
import com.callefen.ixrovik.settings.data.IxrovikSettingsInteractorHolder

import kotlinx.coroutines.flow.StateFlow

internal class PermissionsViewModel(
    private val ixrovikSettingsInteractor: IxrovikSettingsInteractor = IxrovikSettingsInteractorHolder.instance,
    private val input: IxrovikInputHolder = IxrovikInputHolder.instance
) : ViewModel() {

    /**
     * Taken once at construction, so screens collect the interactor's flow and see its latest
     * event.
     */
    val eventState: StateFlow<IxrovikSettingsInteractor.PermissionEvent> = ixrovikSettingsInteractor.observePermissionEvent

    val an: IxrovikAnalyticsLogger get() = input().an
    /**
     * Resolved through input() on each access rather than captured when the view model is created.
     */
    private val routeNavigator: IxrovikRouteNavigator get() = input().routeNavigator

    fun back() {
        routeNavigator.navigateUp()
    }

    fun requestPermission(){
        ixrovikSettingsInteractor.requestPermission()
    }

    fun denyPermissionRequest(){
        ixrovikSettingsInteractor.denyPermissionRequest()
    }

    companion object{
        const val LOCATION_PERMISSION_PERMANENTLY_DENIED_KEY: String = "LOCATION_PERMISSION_PERMANENTLY_DENIED_KEY"
        const val BLUETOOTH_PERMISSION_PERMANENTLY_DENIED_KEY: String = "BLUETOOTH_PERMISSION_PERMANENTLY_DENIED_KEY"
    }

    /**
     * An unset key reads as false.
     */
    fun getBooleanKeyFromSharedPreferences(sharedPreferences: SharedPreferences, key: String) = sharedPreferences.getBoolean(key , false)

    /**
     * apply() writes asynchronously and returns Unit, so callers get no success result.
     */
    fun setBooleanForSharedPreferences(
        sharedPreferences: SharedPreferences,
        key: String,
        value: Boolean
    ) = sharedPreferences.edit().putBoolean(key, value).apply()
}
