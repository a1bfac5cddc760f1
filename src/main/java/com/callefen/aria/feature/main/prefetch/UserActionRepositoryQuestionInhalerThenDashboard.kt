/*
 * Suspending extension that simply delegates to the repository's own updateLocation.
 */
package com.callefen.aria.feature.main.prefetch

internal suspend fun UserActionRepository.questionInhalerThenDashboardUpdateLocation() {
    updateLocation()
}
