/*
 * Contract for a single suspending call that returns a CheckVersion result.
 */
package com.callefen.aria.domain.source

import com.callefen.aria.domain.model.CheckVersion

interface VersionDataSource {
    suspend fun checkVersion(): CheckVersion
}
