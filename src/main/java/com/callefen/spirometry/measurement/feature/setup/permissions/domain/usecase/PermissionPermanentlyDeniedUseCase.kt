package com.callefen.spirometry.measurement.feature.setup.permissions.domain.usecase

import com.callefen.spirometry.measurement.feature.setup.permissions.domain.repository.SetupDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking

@Singleton
class PermissionPermanentlyDeniedUseCase @Inject constructor(
    private val dataSource: SetupDataSource,
) {

    /**
     * Reflects the state, when permissions are permanently denied: the rationale was shown before, but should not be
     * shown anymore. When the rationale should be shown, this is remembered for later checks.
     *
     * @param [shouldShowRationale] Permission check whether the rationale should be shown.
     * @return Boolean flag, representing whether permissions are permanently denied.
     */
    infix fun permanentlyDenied(shouldShowRationale: Boolean) = runBlocking {
        // Read before the write below. It is true only when an earlier call saw the rationale and
        // the system no longer asks for it.
        val isGranted = dataSource.getShouldShowRationale() && !shouldShowRationale
        if (shouldShowRationale) {
            // This class only ever stores true.
            dataSource.setShouldShowRationale(true)
        }
        isGranted
    }
}
