/*
 * Builds SessionErrorFormatter objects around Android Resources supplied by a Provider. The
 * provider is stored at construction and asked for Resources on each get(), while newInstance()
 * accepts Resources directly.
 */
package com.callefen.aria.data.spirometry.sessiongrading;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionErrorFormatter_Factory implements Factory<SessionErrorFormatter> {
  private final Provider<Resources> resourcesProvider;

  public SessionErrorFormatter_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public SessionErrorFormatter get() {
    // Gives a new formatter on each call, with the provider's binding deciding which Resources
    // object it receives.
    return newInstance(resourcesProvider.get());
  }

  public static SessionErrorFormatter_Factory create(Provider<Resources> resourcesProvider) {
    return new SessionErrorFormatter_Factory(resourcesProvider);
  }

  public static SessionErrorFormatter newInstance(Resources resources) {
    return new SessionErrorFormatter(resources);
  }
}
