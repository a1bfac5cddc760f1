/*
 * Builds InhalerInfoRepository objects from three providers: a coroutine dispatcher, the
 * InhalerInfoApi and the InhalerInfoMapper. create() wraps the providers. Each get() pulls one
 * value from every provider and hands them to newInstance(), so this class caches nothing itself.
 */
package com.callefen.aoslib.data.repository;

import com.callefen.aoslib.data.api.InhalerInfoApi;
import com.callefen.aoslib.data.mapper.InhalerInfoMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class InhalerInfoRepository_Factory implements Factory<InhalerInfoRepository> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<InhalerInfoApi> inhalerInfoApiProvider;

  private final Provider<InhalerInfoMapper> inhalerInfoMapperProvider;

  public InhalerInfoRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<InhalerInfoApi> inhalerInfoApiProvider,
      Provider<InhalerInfoMapper> inhalerInfoMapperProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.inhalerInfoApiProvider = inhalerInfoApiProvider;
    this.inhalerInfoMapperProvider = inhalerInfoMapperProvider;
  }

  @Override
  public InhalerInfoRepository get() {
    // Arguments are evaluated left to right, so the dispatcher is requested first, then the API,
    // then the mapper. A provider that throws stops construction before the repository exists.
    return newInstance(dispatcherProvider.get(), inhalerInfoApiProvider.get(), inhalerInfoMapperProvider.get());
  }

  public static InhalerInfoRepository_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<InhalerInfoApi> inhalerInfoApiProvider,
      Provider<InhalerInfoMapper> inhalerInfoMapperProvider) {
    return new InhalerInfoRepository_Factory(dispatcherProvider, inhalerInfoApiProvider, inhalerInfoMapperProvider);
  }

  /**
   * Skips the providers entirely, so callers can pass ready objects in the order the repository
   * constructor expects.
   */
  public static InhalerInfoRepository newInstance(CoroutineDispatcher dispatcher,
      InhalerInfoApi inhalerInfoApi, InhalerInfoMapper inhalerInfoMapper) {
    return new InhalerInfoRepository(dispatcher, inhalerInfoApi, inhalerInfoMapper);
  }
}
