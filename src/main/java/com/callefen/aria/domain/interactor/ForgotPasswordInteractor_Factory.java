/*
 * Dagger factory for ForgotPasswordInteractor, which needs only a UserDataSource; get resolves
 * that provider and newInstance calls the constructor.
 */
package com.callefen.aria.domain.interactor;

import com.callefen.aria.domain.source.UserDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordInteractor_Factory implements Factory<ForgotPasswordInteractor> {
  private final Provider<UserDataSource> userDataSourceProvider;

  public ForgotPasswordInteractor_Factory(Provider<UserDataSource> userDataSourceProvider) {
    this.userDataSourceProvider = userDataSourceProvider;
  }

  @Override
  public ForgotPasswordInteractor get() {
    // Every call resolves the provider again and returns a new interactor rather than a shared
    // one.
    return newInstance(userDataSourceProvider.get());
  }

  public static ForgotPasswordInteractor_Factory create(
      Provider<UserDataSource> userDataSourceProvider) {
    return new ForgotPasswordInteractor_Factory(userDataSourceProvider);
  }

  public static ForgotPasswordInteractor newInstance(UserDataSource userDataSource) {
    return new ForgotPasswordInteractor(userDataSource);
  }
}
