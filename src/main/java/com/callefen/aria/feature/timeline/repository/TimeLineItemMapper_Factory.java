/*
 * Creates TimeLineItemMapper instances around a TimeLineItemDataMapper. Each get() resolves the
 * data mapper through its Provider, and that Provider can in turn build a TimeLineCellMapper. One
 * call can therefore construct the whole chain, from TimeLineCellMapper through
 * TimeLineItemDataMapper to TimeLineItemMapper.
 */
package com.callefen.aria.feature.timeline.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeLineItemMapper_Factory implements Factory<TimeLineItemMapper> {
  private final Provider<TimeLineItemDataMapper> timeLineItemDataMapperProvider;

  public TimeLineItemMapper_Factory(
      Provider<TimeLineItemDataMapper> timeLineItemDataMapperProvider) {
    this.timeLineItemDataMapperProvider = timeLineItemDataMapperProvider;
  }

  @Override
  public TimeLineItemMapper get() {
    return newInstance(timeLineItemDataMapperProvider.get());
  }

  public static TimeLineItemMapper_Factory create(
      Provider<TimeLineItemDataMapper> timeLineItemDataMapperProvider) {
    return new TimeLineItemMapper_Factory(timeLineItemDataMapperProvider);
  }

  public static TimeLineItemMapper newInstance(TimeLineItemDataMapper timeLineItemDataMapper) {
    return new TimeLineItemMapper(timeLineItemDataMapper);
  }
}
