/*
 * Supplies AppForegroundTracker objects, which need no dependencies. create returns one shared
 * stateless factory, while each get() calls newInstance and constructs a new tracker.
 */
package com.callefen.common.util;

import dagger.internal.Factory;

public final class AppForegroundTracker_Factory implements Factory<AppForegroundTracker> {
  @Override
  public AppForegroundTracker get() {
    return newInstance();
  }

  public static AppForegroundTracker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppForegroundTracker newInstance() {
    return new AppForegroundTracker();
  }

  private static final class InstanceHolder {
    private static final AppForegroundTracker_Factory INSTANCE = new AppForegroundTracker_Factory();
  }
}
