/*
 * Creates SpirometryInputHolder objects for Dagger from a CoroutineScope provider. get() fetches a
 * scope and constructs a new holder through newInstance. Whether all holders run in one scope
 * depends on how that provider is bound.
 */
package com.callefen.spirometry.measurement.feature.start;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SpirometryInputHolder_Factory implements Factory<SpirometryInputHolder> {
  private final Provider<CoroutineScope> scopeProvider;

  public SpirometryInputHolder_Factory(Provider<CoroutineScope> scopeProvider) {
    this.scopeProvider = scopeProvider;
  }

  @Override
  public SpirometryInputHolder get() {
    return newInstance(scopeProvider.get());
  }

  public static SpirometryInputHolder_Factory create(Provider<CoroutineScope> scopeProvider) {
    return new SpirometryInputHolder_Factory(scopeProvider);
  }

  public static SpirometryInputHolder newInstance(CoroutineScope scope) {
    return new SpirometryInputHolder(scope);
  }
}
