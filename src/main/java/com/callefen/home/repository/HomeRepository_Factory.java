/*
 * Builds a HomeRepository for Dagger from providers of a coroutine dispatcher, a HomeApi and a
 * HomeSectionMapper. The providers are stored at construction or through create. Each get resolves
 * all three and passes them to newInstance, which calls the repository constructor.
 */
package com.callefen.home.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class HomeRepository_Factory implements Factory<HomeRepository> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<HomeApi> apiProvider;

  private final Provider<HomeSectionMapper> homeSectionMapperProvider;

  public HomeRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<HomeApi> apiProvider, Provider<HomeSectionMapper> homeSectionMapperProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.apiProvider = apiProvider;
    this.homeSectionMapperProvider = homeSectionMapperProvider;
  }

  @Override
  public HomeRepository get() {
    // A new repository is built on every call; dispatcher, api and mapper are resolved in that
    // order, matching newInstance's parameters.
    return newInstance(dispatcherProvider.get(), apiProvider.get(), homeSectionMapperProvider.get());
  }

  public static HomeRepository_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<HomeApi> apiProvider, Provider<HomeSectionMapper> homeSectionMapperProvider) {
    return new HomeRepository_Factory(dispatcherProvider, apiProvider, homeSectionMapperProvider);
  }

  public static HomeRepository newInstance(CoroutineDispatcher dispatcher, HomeApi api,
      HomeSectionMapper homeSectionMapper) {
    return new HomeRepository(dispatcher, api, homeSectionMapper);
  }
}
