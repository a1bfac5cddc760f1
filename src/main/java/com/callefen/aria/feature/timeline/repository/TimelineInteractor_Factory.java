/*
 * Creates TimelineInteractor instances from a TimelineDataSource. The factory keeps only a
 * Provider, and each get() resolves the data source at that moment before passing it to
 * newInstance. Which concrete TimelineDataSource is used depends on how that Provider is bound.
 */
package com.callefen.aria.feature.timeline.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimelineInteractor_Factory implements Factory<TimelineInteractor> {
  private final Provider<TimelineDataSource> timeLineDataSourceProvider;

  public TimelineInteractor_Factory(Provider<TimelineDataSource> timeLineDataSourceProvider) {
    this.timeLineDataSourceProvider = timeLineDataSourceProvider;
  }

  @Override
  public TimelineInteractor get() {
    return newInstance(timeLineDataSourceProvider.get());
  }

  public static TimelineInteractor_Factory create(
      Provider<TimelineDataSource> timeLineDataSourceProvider) {
    return new TimelineInteractor_Factory(timeLineDataSourceProvider);
  }

  public static TimelineInteractor newInstance(TimelineDataSource timeLineDataSource) {
    return new TimelineInteractor(timeLineDataSource);
  }
}
