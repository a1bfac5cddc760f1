/*
 * Gives the pairing-failed screen access to the shared input's an value and its route navigator.
 */
package com.callefen.ixrovik.setup.add

import androidx.lifecycle.ViewModel
import com.callefen.ixrovik.analytics.IxrovikAnalyticsLogger
import com.callefen.ixrovik.config.IxrovikInputHolder

internal class IxrovikPairingFailedViewModel(
    private val input: IxrovikInputHolder = IxrovikInputHolder.instance,
) : ViewModel() {

    /**
     * Both members call input() each time they are used, so they always read whatever the holder
     * supplies at that moment.
     */
    val an: IxrovikAnalyticsLogger
        get() = input().an

    fun back() {
        input().routeNavigator.navigateUp()
    }
}
