/*
 * Delegates logout to the injected profile source and returns its result unchanged.
 */
package com.callefen.aria.feature.main.prefetch

import com.callefen.aria.domain.source.ProfileDataSource

class ProfileLogout(
    private val receiver: ProfileDataSource,
) {
        suspend operator fun invoke() = receiver.logout()
    }
