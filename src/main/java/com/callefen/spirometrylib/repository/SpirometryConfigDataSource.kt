/*
 * Contract for saving the user's chosen spirometry test type and resolving which type a session
 * should use.
 */
package com.callefen.spirometrylib.repository

import com.callefen.spirometry.measurement.feature.start.SpirometryTestType

interface SpirometryConfigDataSource {
    suspend fun setUserSelected(setTo: SpirometryTestType)
    suspend fun getUserSelected(): SpirometryTestType
    suspend fun getTypeToUse(): SpirometryTestType
}
