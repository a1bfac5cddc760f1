/*
 * Holds one shared SdkObserver, which is created and registered with the SDK on first access.
 */
package com.callefen.ixrovik.device

object SdkObserverHolder {
    val instance: SdkObserver = SdkObserver()
}
