/*
 * Creates HubConfigRepository instances from an Android Context provider and a HubDependencies
 * provider. The factory holds both providers. get() resolves them on every call and passes them,
 * context first, to newInstance, which simply invokes the constructor.
 */
package com.callefen.hub.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HubConfigRepository_Factory implements Factory<HubConfigRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<HubDependencies> hubDependenciesProvider;

  public HubConfigRepository_Factory(Provider<Context> contextProvider,
      Provider<HubDependencies> hubDependenciesProvider) {
    this.contextProvider = contextProvider;
    this.hubDependenciesProvider = hubDependenciesProvider;
  }

  @Override
  public HubConfigRepository get() {
    // A new repository is constructed on each get(), so any sharing has to come from the scope of
    // the binding that uses this factory.
    return newInstance(contextProvider.get(), hubDependenciesProvider.get());
  }

  public static HubConfigRepository_Factory create(Provider<Context> contextProvider,
      Provider<HubDependencies> hubDependenciesProvider) {
    return new HubConfigRepository_Factory(contextProvider, hubDependenciesProvider);
  }

  public static HubConfigRepository newInstance(Context context, HubDependencies hubDependencies) {
    return new HubConfigRepository(context, hubDependencies);
  }
}
