/*
 * Creates TimeLineMapper instances, the top of the timeline mapping chain, each holding a
 * TimeLineItemMapper. get() resolves that item mapper from the stored Provider on every call.
 * create() only keeps the Provider, and newInstance() accepts an already built item mapper.
 */
package com.callefen.aria.feature.timeline.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeLineMapper_Factory implements Factory<TimeLineMapper> {
  private final Provider<TimeLineItemMapper> timeLineItemMapperProvider;

  public TimeLineMapper_Factory(Provider<TimeLineItemMapper> timeLineItemMapperProvider) {
    this.timeLineItemMapperProvider = timeLineItemMapperProvider;
  }

  @Override
  public TimeLineMapper get() {
    return newInstance(timeLineItemMapperProvider.get());
  }

  public static TimeLineMapper_Factory create(
      Provider<TimeLineItemMapper> timeLineItemMapperProvider) {
    return new TimeLineMapper_Factory(timeLineItemMapperProvider);
  }

  public static TimeLineMapper newInstance(TimeLineItemMapper timeLineItemMapper) {
    return new TimeLineMapper(timeLineItemMapper);
  }
}
