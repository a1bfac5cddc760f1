package com.callefen.aria.feature.main.prefetch

import com.callefen.ixrovik.config.IxrovikLauncher

/**
 * Delegates to the Ixrovik launcher's logout and returns its result unchanged.
 */
class IxrovikLogout(
    private val receiver: IxrovikLauncher,
) {
        suspend operator fun invoke() = receiver.logout()
    }
