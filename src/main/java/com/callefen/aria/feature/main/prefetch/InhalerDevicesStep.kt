/*
 * Requests inhaler devices from the repository's source; failures propagate to the caller.
 */
package com.callefen.aria.feature.main.prefetch

class InhalerDevicesStep(private val repository: UserActionRepository) {
        suspend operator fun invoke() {
            repository.inhalerInfoDataSource.getInhalerDevices()
        }
    }
