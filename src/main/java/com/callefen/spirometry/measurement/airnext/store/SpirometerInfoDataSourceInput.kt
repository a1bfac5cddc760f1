package com.callefen.spirometry.measurement.airnext.store

interface SpirometerInfoDataSourceInput {
    /**
     * Nullable result, so callers must handle having no stored info.
     */
    suspend fun getInfo(): SpirometerInfo?
    suspend fun setInfo(spirometerInfo: SpirometerInfo)
    suspend fun resetInfo()
}
