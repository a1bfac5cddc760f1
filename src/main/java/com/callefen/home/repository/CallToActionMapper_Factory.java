/*
 * Supplies CallToActionMapper instances to Dagger: get and newInstance construct a new mapper with
 * no dependencies each time, and create returns the one factory instance created lazily in
 * InstanceHolder.
 */
package com.callefen.home.repository;

import dagger.internal.Factory;

public final class CallToActionMapper_Factory implements Factory<CallToActionMapper> {
  @Override
  public CallToActionMapper get() {
    return newInstance();
  }

  public static CallToActionMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CallToActionMapper newInstance() {
    return new CallToActionMapper();
  }

  private static final class InstanceHolder {
    private static final CallToActionMapper_Factory INSTANCE = new CallToActionMapper_Factory();
  }
}
