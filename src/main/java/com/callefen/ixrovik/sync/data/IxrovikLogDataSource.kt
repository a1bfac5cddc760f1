/*
 * Contract for storing a log container, implemented by the repository.
 */
package com.callefen.ixrovik.sync.data

import com.callefen.ixrovik.sync.IxrovikLogContainerEntity

interface IxrovikLogDataSource {
    suspend fun saveLogs(logs: IxrovikLogContainerEntity)
}
