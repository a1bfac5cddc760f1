/*
 * Dagger factory for HubConfigDataSource, built from an Android Context and a HubDependencies
 * value. get resolves both providers on each call and passes the values to
 * AppModule.Companion.provideHub.
 */
package com.callefen.aria.view.di;

import android.content.Context;

import com.callefen.hub.data.HubConfigDataSource;
import com.callefen.hub.data.HubDependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideHubFactory implements Factory<HubConfigDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<HubDependencies> depsProvider;

  public AppModule_Companion_ProvideHubFactory(Provider<Context> contextProvider,
      Provider<HubDependencies> depsProvider) {
    this.contextProvider = contextProvider;
    this.depsProvider = depsProvider;
  }

  @Override
  public HubConfigDataSource get() {
    // The Context is fetched before the dependencies, and both are resolved again on each call.
    return provideHub(contextProvider.get(), depsProvider.get());
  }

  public static AppModule_Companion_ProvideHubFactory create(Provider<Context> contextProvider,
      Provider<HubDependencies> depsProvider) {
    return new AppModule_Companion_ProvideHubFactory(contextProvider, depsProvider);
  }

  public static HubConfigDataSource provideHub(Context context, HubDependencies deps) {
    // A null from the module method raises an exception instead of reaching the consumer.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideHub(context, deps));
  }
}
