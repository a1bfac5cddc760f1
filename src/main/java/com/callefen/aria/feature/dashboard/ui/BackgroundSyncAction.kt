/*
 * Exposes the view model's background sync start as a no-argument callback.
 */
package com.callefen.aria.feature.dashboard.ui

internal class BackgroundSyncAction(private val viewModel: DashboardTabViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.startBackgroundSync()
    }
}
