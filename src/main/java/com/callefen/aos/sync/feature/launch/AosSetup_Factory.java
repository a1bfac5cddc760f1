/*
 * AosSetup combines an AosConfigHolderApp and an AosLauncher. get resolves the config holder
 * provider first, then the launcher provider, and passes both to newInstance, which returns a new
 * AosSetup on each call. Resolving the launcher can in turn resolve its six dependencies, so one
 * get here may build a large object graph.
 */
package com.callefen.aos.sync.feature.launch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AosSetup_Factory implements Factory<AosSetup> {
  private final Provider<AosConfigHolderApp> aosConfigHolderAppProvider;

  private final Provider<AosLauncher> launcherProvider;

  public AosSetup_Factory(Provider<AosConfigHolderApp> aosConfigHolderAppProvider,
      Provider<AosLauncher> launcherProvider) {
    this.aosConfigHolderAppProvider = aosConfigHolderAppProvider;
    this.launcherProvider = launcherProvider;
  }

  @Override
  public AosSetup get() {
    return newInstance(aosConfigHolderAppProvider.get(), launcherProvider.get());
  }

  public static AosSetup_Factory create(
      Provider<AosConfigHolderApp> aosConfigHolderAppProvider,
      Provider<AosLauncher> launcherProvider) {
    return new AosSetup_Factory(aosConfigHolderAppProvider, launcherProvider);
  }

  public static AosSetup newInstance(AosConfigHolderApp aosConfigHolderApp, AosLauncher launcher) {
    return new AosSetup(aosConfigHolderApp, launcher);
  }
}
