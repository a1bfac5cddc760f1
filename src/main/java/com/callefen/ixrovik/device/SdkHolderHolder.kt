/*
 * One SdkHolder shared by every caller, including the license load before the service starts.
 */
package com.callefen.ixrovik.device

object SdkHolderHolder {
    val instance: SdkHolder = SdkHolder()
}
