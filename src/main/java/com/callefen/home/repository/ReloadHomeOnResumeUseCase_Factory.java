/*
 * Builds a ReloadHomeOnResumeUseCase for Dagger from providers of a coroutine dispatcher, an
 * ApplicationEventPublisher and a HomeDataSource. The factory only stores the providers. Each get
 * resolves them in that order and passes the values to newInstance, which calls the use case's
 * constructor.
 */
package com.callefen.home.repository;

import com.callefen.common.util.system.ApplicationEventPublisher;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ReloadHomeOnResumeUseCase_Factory implements Factory<ReloadHomeOnResumeUseCase> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ApplicationEventPublisher> applicationEventPublisherProvider;

  /**
   * Typed as the HomeDataSource interface rather than HomeRepository, so any binding of that
   * interface can be supplied.
   */
  private final Provider<HomeDataSource> homeRepositoryProvider;

  public ReloadHomeOnResumeUseCase_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ApplicationEventPublisher> applicationEventPublisherProvider,
      Provider<HomeDataSource> homeRepositoryProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.applicationEventPublisherProvider = applicationEventPublisherProvider;
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public ReloadHomeOnResumeUseCase get() {
    // Each call returns a new use case, and the dispatcher it receives is whatever
    // ioDispatcherProvider yields at that moment.
    return newInstance(ioDispatcherProvider.get(), applicationEventPublisherProvider.get(), homeRepositoryProvider.get());
  }

  public static ReloadHomeOnResumeUseCase_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ApplicationEventPublisher> applicationEventPublisherProvider,
      Provider<HomeDataSource> homeRepositoryProvider) {
    return new ReloadHomeOnResumeUseCase_Factory(ioDispatcherProvider, applicationEventPublisherProvider, homeRepositoryProvider);
  }

  /**
   * Parameter order is dispatcher, publisher, repository, matching the order get resolves them.
   */
  public static ReloadHomeOnResumeUseCase newInstance(CoroutineDispatcher ioDispatcher,
      ApplicationEventPublisher applicationEventPublisher, HomeDataSource homeRepository) {
    return new ReloadHomeOnResumeUseCase(ioDispatcher, applicationEventPublisher, homeRepository);
  }
}
