/*
 * Delegates logout to the injected timeline source, suspending until it completes and returning
 * its result.
 */
package com.callefen.aria.feature.main.prefetch

import com.callefen.aria.feature.timeline.repository.TimelineDataSource

class TimelineLogout(
    private val receiver: TimelineDataSource,
) {
        suspend operator fun invoke() = receiver.logout()
    }
