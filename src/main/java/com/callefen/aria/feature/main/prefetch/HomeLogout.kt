/*
 * Logs out through the injected home source and returns that call's result unchanged.
 */
package com.callefen.aria.feature.main.prefetch

import com.callefen.home.repository.HomeDataSource

class HomeLogout(
    private val receiver: HomeDataSource,
) {
        suspend operator fun invoke() = receiver.logout()
    }
