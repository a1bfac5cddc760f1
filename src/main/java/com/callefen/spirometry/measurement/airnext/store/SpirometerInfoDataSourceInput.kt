/*
 * Suspending contract to read, replace and reset one stored SpirometerInfo.
 */
package com.callefen.spirometry.measurement.airnext.store

interface SpirometerInfoDataSourceInput {
    suspend fun getInfo(): SpirometerInfo
    suspend fun setInfo(spirometerInfo: SpirometerInfo)
    suspend fun resetInfo()
}
