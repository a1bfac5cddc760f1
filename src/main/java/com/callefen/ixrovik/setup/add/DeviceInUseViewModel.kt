/*
 * Supports the device-in-use dialog by exposing the selected setup type and the analytics logger,
 * and by navigating back. Both values come through holders whose singleton instances are the
 * constructor defaults.
 */
package com.callefen.ixrovik.setup.add

import androidx.lifecycle.ViewModel

import com.callefen.ixrovik.analytics.IxrovikAnalyticsLogger
import com.callefen.ixrovik.config.IxrovikInputHolder
import com.callefen.ixrovik.setup.SetupInteractor
import com.callefen.ixrovik.setup.SetupInteractorHolder

internal class DeviceInUseViewModel (
    private val input: IxrovikInputHolder = IxrovikInputHolder.instance,
    private val setupInteractor: SetupInteractor = SetupInteractorHolder.instance,
) : ViewModel() {
    /**
     * Read through a getter on each access, so it follows the interactor's current selection
     * rather than a value captured at creation.
     */
    val deviceSetupType: String get() = setupInteractor.selectedType
    val an: IxrovikAnalyticsLogger get() = input().an
    fun back() {
        input().routeNavigator.navigateUp()
    }
}
