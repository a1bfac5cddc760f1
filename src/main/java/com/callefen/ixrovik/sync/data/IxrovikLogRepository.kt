/*
 * Sends log containers to the API, switching to the IO dispatcher for the call.
 */
package com.callefen.ixrovik.sync.data

import com.callefen.ixrovik.api.IxrovikApi
import com.callefen.ixrovik.config.IxrovikInputHolder
import com.callefen.ixrovik.sync.IxrovikLogContainerEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class IxrovikLogRepository(
    private val input: IxrovikInputHolder = IxrovikInputHolder.instance,
) : IxrovikLogDataSource {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Read on every call, so it uses whatever input the holder has at that moment.
     */
    private val api: IxrovikApi get() = input.input.api

    override suspend fun saveLogs(logs: IxrovikLogContainerEntity) {
        withContext(dispatcher) {
            api.saveLogs(logs)
        }
    }
}
