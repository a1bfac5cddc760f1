/*
 * Refreshes the dashboard for whichever profile is current at invoke time, read from the profile
 * source.
 */
package com.callefen.aria.feature.main.prefetch

class RefreshDashboardStep(private val repository: UserActionRepository) {
        suspend operator fun invoke() {
            repository.dashboardDataSource.refreshDashboard(repository.profileDataSource.currentProfile)
        }
    }
