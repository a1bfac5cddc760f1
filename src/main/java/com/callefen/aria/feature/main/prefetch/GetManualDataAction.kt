/*
 * Fetches manual data through the repository's source without returning it to the caller.
 */
package com.callefen.aria.feature.main.prefetch

class GetManualDataAction(private val repository: UserActionRepository) {
        suspend operator fun invoke() {
            repository.manualDataDataSource.getManualData()
        }
    }
