/*
 * Supplies AcceptedLanguageInterceptor objects through the Factory interface. get delegates to
 * newInstance, which builds a new interceptor on every call, while create always hands back one
 * shared factory.
 */
package com.callefen.question.repository;

import dagger.internal.Factory;

public final class AcceptedLanguageInterceptor_Factory implements Factory<AcceptedLanguageInterceptor> {
  @Override
  public AcceptedLanguageInterceptor get() {
    return newInstance();
  }

  public static AcceptedLanguageInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AcceptedLanguageInterceptor newInstance() {
    return new AcceptedLanguageInterceptor();
  }

  /**
   * The holder class delays building the shared factory until create first reads INSTANCE, and
   * class initialization runs only once.
   */
  private static final class InstanceHolder {
    private static final AcceptedLanguageInterceptor_Factory INSTANCE = new AcceptedLanguageInterceptor_Factory();
  }
}
