/*
 * Fetches the server's version record on the injected dispatcher and wraps a single comparison
 * result in a CheckVersion; VersionApi.getVersion supplies the value that is compared.
 */
package com.callefen.aria.data.repository

import com.callefen.aria.data.api.VersionApi
import com.callefen.aria.domain.ext.isGreaterOrEquals
import com.callefen.aria.domain.model.CheckVersion
import com.callefen.aria.domain.source.VersionDataSource
import com.callefen.common.util.CoroutineModule
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class VersionRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val versionApi: VersionApi
) : VersionDataSource {

    /**
     * withContext moves the network call off the caller's dispatcher, and the function returns
     * only after getVersion has completed.
     */
    override suspend fun checkVersion(): CheckVersion = withContext(dispatcher) {
        val lastValidAppVersion = versionApi.getVersion()
        // Version name of this app build
        val skipAppUpdateCall = "4.7.0-rc10"
            .isGreaterOrEquals(lastValidAppVersion.ariaAndroidVersion)

        CheckVersion(skipAppUpdateCall)
    }

}
