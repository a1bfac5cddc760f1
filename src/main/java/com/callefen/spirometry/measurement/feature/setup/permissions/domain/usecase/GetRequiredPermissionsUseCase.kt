package com.callefen.spirometry.measurement.feature.setup.permissions.domain.usecase

import com.callefen.spirometry.measurement.feature.setup.permissions.domain.repository.SetupDataSource
import javax.inject.Inject

/**
 * Obtaining list of [String]s reflecting permissions that need to be granted.
 *
 * @property[dataSource] Injected data source
 */
class GetRequiredPermissionsUseCase @Inject constructor(private val dataSource: SetupDataSource) {
    /**
     * @return - [List] of [String]s that would reflect permissions that need to be granted.
     */
    operator fun invoke(): List<String> = dataSource.requiredMissingPermissions
}
