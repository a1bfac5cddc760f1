/*
 * Single-method callback interface whose onDataSent takes no arguments and returns nothing.
 */
package com.callefen.sdk.airnext.device.real.source

interface DataSent {
    fun onDataSent()
}
