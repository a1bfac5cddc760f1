/*
 * Creates TimeLineCellMapper instances, which need no dependencies. The factory itself is one
 * shared instance from InstanceHolder, but each get() still constructs a new mapper.
 */
package com.callefen.aria.feature.timeline.repository;

import dagger.internal.Factory;

public final class TimeLineCellMapper_Factory implements Factory<TimeLineCellMapper> {
  @Override
  public TimeLineCellMapper get() {
    return newInstance();
  }

  public static TimeLineCellMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimeLineCellMapper newInstance() {
    return new TimeLineCellMapper();
  }

  private static final class InstanceHolder {
    private static final TimeLineCellMapper_Factory INSTANCE = new TimeLineCellMapper_Factory();
  }
}
