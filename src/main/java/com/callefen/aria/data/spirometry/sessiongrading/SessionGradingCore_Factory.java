/*
 * Builds SessionGradingCore objects, which need no dependencies; create() returns one shared
 * factory, lazily initialized through the nested holder, and every get() constructs a new core.
 */
package com.callefen.aria.data.spirometry.sessiongrading;

import dagger.internal.Factory;

public final class SessionGradingCore_Factory implements Factory<SessionGradingCore> {
  @Override
  public SessionGradingCore get() {
    return newInstance();
  }

  public static SessionGradingCore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionGradingCore newInstance() {
    return new SessionGradingCore();
  }

  private static final class InstanceHolder {
    private static final SessionGradingCore_Factory INSTANCE = new SessionGradingCore_Factory();
  }
}
