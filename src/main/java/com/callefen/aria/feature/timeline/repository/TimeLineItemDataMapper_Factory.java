/*
 * Creates TimeLineItemDataMapper instances, each wrapping a TimeLineCellMapper. get() resolves the
 * cell mapper from the stored Provider on every call and passes it to newInstance. In the timeline
 * mapping chain this sits just above the cell mapper and is itself consumed by
 * TimeLineItemMapper_Factory.
 */
package com.callefen.aria.feature.timeline.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeLineItemDataMapper_Factory implements Factory<TimeLineItemDataMapper> {
  private final Provider<TimeLineCellMapper> timeLineCellMapperProvider;

  public TimeLineItemDataMapper_Factory(Provider<TimeLineCellMapper> timeLineCellMapperProvider) {
    this.timeLineCellMapperProvider = timeLineCellMapperProvider;
  }

  @Override
  public TimeLineItemDataMapper get() {
    return newInstance(timeLineCellMapperProvider.get());
  }

  public static TimeLineItemDataMapper_Factory create(
      Provider<TimeLineCellMapper> timeLineCellMapperProvider) {
    return new TimeLineItemDataMapper_Factory(timeLineCellMapperProvider);
  }

  public static TimeLineItemDataMapper newInstance(TimeLineCellMapper timeLineCellMapper) {
    return new TimeLineItemDataMapper(timeLineCellMapper);
  }
}
