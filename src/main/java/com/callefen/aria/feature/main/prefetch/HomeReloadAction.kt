/*
 * Reloads home data through the repository, suspending until the reload call finishes.
 */
package com.callefen.aria.feature.main.prefetch

class HomeReloadAction(private val repository: UserActionRepository) {
        suspend operator fun invoke() {
            repository.homeDataSource.homeReload()
        }
    }
