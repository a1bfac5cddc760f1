/*
 * Creates UnitsFormatter objects for Dagger by reading a Resources value from the held provider in
 * get() and passing it to newInstance, which calls the constructor.
 */
package com.callefen.aria.data.units;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitsFormatter_Factory implements Factory<UnitsFormatter> {
  private final Provider<Resources> resourcesProvider;

  public UnitsFormatter_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public UnitsFormatter get() {
    // Nothing is cached: each call resolves Resources again and returns a new formatter.
    return newInstance(resourcesProvider.get());
  }

  public static UnitsFormatter_Factory create(Provider<Resources> resourcesProvider) {
    return new UnitsFormatter_Factory(resourcesProvider);
  }

  public static UnitsFormatter newInstance(Resources resources) {
    return new UnitsFormatter(resources);
  }
}
