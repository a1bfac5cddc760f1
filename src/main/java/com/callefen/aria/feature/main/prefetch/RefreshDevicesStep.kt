package com.callefen.aria.feature.main.prefetch

/**
 * Asks the Ixrovik launcher to refresh devices; failures reach the caller.
 */
class RefreshDevicesStep(private val repository: UserActionRepository) {
        suspend operator fun invoke() {
            repository.ixrovikLauncher.refreshDevices()
        }
    }
