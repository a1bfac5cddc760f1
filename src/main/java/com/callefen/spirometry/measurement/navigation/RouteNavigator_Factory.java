/*
 * Creates RouteNavigator objects for Dagger without any dependencies. The factory is a single
 * shared instance, but each get() still constructs a new RouteNavigator.
 */
package com.callefen.spirometry.measurement.navigation;

import dagger.internal.Factory;

public final class RouteNavigator_Factory implements Factory<RouteNavigator> {
  @Override
  public RouteNavigator get() {
    return newInstance();
  }

  public static RouteNavigator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RouteNavigator newInstance() {
    return new RouteNavigator();
  }

  private static final class InstanceHolder {
    private static final RouteNavigator_Factory INSTANCE = new RouteNavigator_Factory();
  }
}
