/*
 * Builds TestErrorsMapper objects, which need no dependencies; create() hands out one lazily
 * created shared factory, while each get() constructs a new mapper.
 */
package com.callefen.aria.data.spirometry.api.mapper;

import dagger.internal.Factory;

public final class TestErrorsMapper_Factory implements Factory<TestErrorsMapper> {
  @Override
  public TestErrorsMapper get() {
    return newInstance();
  }

  public static TestErrorsMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TestErrorsMapper newInstance() {
    return new TestErrorsMapper();
  }

  private static final class InstanceHolder {
    private static final TestErrorsMapper_Factory INSTANCE =
        new TestErrorsMapper_Factory();
  }
}
