/*
 * Suspending extension calling the timeline data source's getTimeline with 0, returning nothing.
 */
package com.callefen.aria.feature.main.prefetch

internal suspend fun UserActionRepository.timelineHomeAsyncTimeline() {
    timelineDataSource.getTimeline(0)
}
