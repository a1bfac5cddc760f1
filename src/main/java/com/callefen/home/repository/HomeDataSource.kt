/*
 * Contract for fetching the home, all-tasks and rewards section lists, for observing the home load
 * as a DataRequest flow, and for logout.
 */
package com.callefen.home.repository

import com.callefen.common.util.prefetch.DataRequest
import com.callefen.home.model.Section
import kotlinx.coroutines.flow.Flow

interface HomeDataSource {
    val observeHome: Flow<DataRequest<List<Section>>>
    suspend fun homeReload(): List<Section>
    suspend fun home(): List<Section>
    suspend fun allTasks(): List<Section>
    suspend fun rewards(): List<Section>

    suspend fun logout()
}
