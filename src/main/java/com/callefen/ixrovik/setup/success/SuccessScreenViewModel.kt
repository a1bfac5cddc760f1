/*
 * Ends the success step by popping navigation back to the device-in-account list route through the
 * input holder's navigator.
 */
package com.callefen.ixrovik.setup.success

import androidx.lifecycle.ViewModel
import com.callefen.ixrovik.config.IxrovikInputHolder
import com.callefen.ixrovik.nav.IxrovikRouteNavigator
import com.callefen.ixrovik.settings.IxrovikDeviceInAccountListRoute
import timber.log.Timber

class SuccessScreenViewModel(
    private val input: IxrovikInputHolder = IxrovikInputHolder.instance
) : ViewModel() {
    /**
     * A getter, so each access reads the holder's current navigator.
     */
    private val routeNavigator: IxrovikRouteNavigator
        get() = input().routeNavigator

    fun complete() {
        Timber.d("action complete")
        routeNavigator.popTo(IxrovikDeviceInAccountListRoute.route)
    }
}
