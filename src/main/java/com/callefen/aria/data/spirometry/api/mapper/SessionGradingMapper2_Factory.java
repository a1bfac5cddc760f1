/*
 * Builds SessionGradingMapper2 objects around a SessionGradingCore supplied by a Provider. The
 * provider is stored at construction and queried only inside get(), so building this factory does
 * not create a core. newInstance() skips the provider for callers that already hold a core.
 */
package com.callefen.aria.data.spirometry.api.mapper;

import com.callefen.aria.data.spirometry.sessiongrading.SessionGradingCore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionGradingMapper2_Factory implements Factory<SessionGradingMapper2> {
  private final Provider<SessionGradingCore> sessionGradingCoreProvider;

  public SessionGradingMapper2_Factory(
      Provider<SessionGradingCore> sessionGradingCoreProvider) {
    this.sessionGradingCoreProvider = sessionGradingCoreProvider;
  }

  @Override
  public SessionGradingMapper2 get() {
    return newInstance(sessionGradingCoreProvider.get());
  }

  public static SessionGradingMapper2_Factory create(
      Provider<SessionGradingCore> sessionGradingCoreProvider) {
    return new SessionGradingMapper2_Factory(sessionGradingCoreProvider);
  }

  public static SessionGradingMapper2 newInstance(SessionGradingCore sessionGradingCore) {
    return new SessionGradingMapper2(sessionGradingCore);
  }
}
