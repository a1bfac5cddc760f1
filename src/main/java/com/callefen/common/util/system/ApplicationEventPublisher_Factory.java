/*
 * Supplies ApplicationEventPublisher instances to Dagger: get and newInstance each build a new
 * publisher with no arguments, while create hands back one shared factory held in a lazily loaded
 * holder class.
 */
package com.callefen.common.util.system;

import dagger.internal.Factory;

public final class ApplicationEventPublisher_Factory implements Factory<ApplicationEventPublisher> {
  @Override
  public ApplicationEventPublisher get() {
    return newInstance();
  }

  public static ApplicationEventPublisher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApplicationEventPublisher newInstance() {
    return new ApplicationEventPublisher();
  }

  private static final class InstanceHolder {
    private static final ApplicationEventPublisher_Factory INSTANCE = new ApplicationEventPublisher_Factory();
  }
}
