/*
 * Fills the inhalerSyncDataSourceProxy field of an InhalerSyncJobService that has already been
 * created elsewhere. injectMembers pulls a proxy from the stored provider, and the static helper
 * assigns it to the field directly.
 */
package com.callefen.aos.sync.feature.sync.schedule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InhalerSyncJobService_MembersInjector implements MembersInjector<InhalerSyncJobService> {
  private final Provider<InhalerSyncDataSourceProxy> inhalerSyncDataSourceProxyProvider;

  public InhalerSyncJobService_MembersInjector(
      Provider<InhalerSyncDataSourceProxy> inhalerSyncDataSourceProxyProvider) {
    this.inhalerSyncDataSourceProxyProvider = inhalerSyncDataSourceProxyProvider;
  }

  public static MembersInjector<InhalerSyncJobService> create(
      Provider<InhalerSyncDataSourceProxy> inhalerSyncDataSourceProxyProvider) {
    return new InhalerSyncJobService_MembersInjector(inhalerSyncDataSourceProxyProvider);
  }

  @Override
  public void injectMembers(InhalerSyncJobService instance) {
    // The provider is resolved before the assignment runs, so with a null instance a proxy is
    // still obtained before the field write fails. Each injection makes a fresh provider call.
    injectInhalerSyncDataSourceProxy(instance, inhalerSyncDataSourceProxyProvider.get());
  }

  public static void injectInhalerSyncDataSourceProxy(InhalerSyncJobService instance,
      InhalerSyncDataSourceProxy inhalerSyncDataSourceProxy) {
    // Writes the field directly, so the field must be reachable from this package and cannot be
    // private.
    instance.inhalerSyncDataSourceProxy = inhalerSyncDataSourceProxy;
  }
}
