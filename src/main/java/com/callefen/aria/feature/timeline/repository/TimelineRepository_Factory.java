/*
 * Creates TimelineRepository instances from a CoroutineDispatcher, a TimelineApi and the
 * TimeLineMapper at the top of the timeline mapping chain. The factory stores one Provider per
 * dependency, and get() resolves all three on every call. newInstance passes them to the
 * constructor in the order dispatcher, API, mapper. create() and the constructor only store the
 * Providers, so no dependency is built until get() runs.
 */
package com.callefen.aria.feature.timeline.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TimelineRepository_Factory implements Factory<TimelineRepository> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<TimelineApi> timelineApiProvider;

  private final Provider<TimeLineMapper> timelineMapperProvider;

  public TimelineRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<TimelineApi> timelineApiProvider, Provider<TimeLineMapper> timelineMapperProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.timelineApiProvider = timelineApiProvider;
    this.timelineMapperProvider = timelineMapperProvider;
  }

  @Override
  public TimelineRepository get() {
    // Resolving the mapper here can build its whole chain down to TimeLineCellMapper.
    return newInstance(dispatcherProvider.get(), timelineApiProvider.get(), timelineMapperProvider.get());
  }

  public static TimelineRepository_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<TimelineApi> timelineApiProvider,
      Provider<TimeLineMapper> timelineMapperProvider) {
    return new TimelineRepository_Factory(dispatcherProvider, timelineApiProvider, timelineMapperProvider);
  }

  public static TimelineRepository newInstance(CoroutineDispatcher dispatcher,
      TimelineApi timelineApi, TimeLineMapper timelineMapper) {
    return new TimelineRepository(dispatcher, timelineApi, timelineMapper);
  }
}
