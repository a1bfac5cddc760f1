/*
 * Creates HubLinkDeviceRepository instances from a coroutine dispatcher provider and a
 * HubLinkDeviceApi provider. create() captures the two providers. get() resolves both and hands
 * them to newInstance, which passes the dispatcher first and the api second to the constructor.
 */
package com.callefen.hub.admin.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class HubLinkDeviceRepository_Factory implements Factory<HubLinkDeviceRepository> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<HubLinkDeviceApi> apiProvider;

  public HubLinkDeviceRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<HubLinkDeviceApi> apiProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public HubLinkDeviceRepository get() {
    // Nothing is cached here, so every get() builds a fresh repository and asks both providers
    // again.
    return newInstance(dispatcherProvider.get(), apiProvider.get());
  }

  public static HubLinkDeviceRepository_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<HubLinkDeviceApi> apiProvider) {
    return new HubLinkDeviceRepository_Factory(dispatcherProvider, apiProvider);
  }

  public static HubLinkDeviceRepository newInstance(CoroutineDispatcher dispatcher,
      HubLinkDeviceApi api) {
    return new HubLinkDeviceRepository(dispatcher, api);
  }
}
