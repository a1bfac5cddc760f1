/*
 * Creates InhalerOwnerInteractor objects from one InhalerOwnerDataSource provider. get asks the
 * provider for a data source on every call and passes it to newInstance, which calls the
 * constructor directly. create only wraps the constructor, so no interactor exists until get or
 * newInstance runs.
 */
package com.callefen.aos.sync.feature.owner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InhalerOwnerInteractor_Factory implements Factory<InhalerOwnerInteractor> {
  private final Provider<InhalerOwnerDataSource> inhalerOwnerDataSourceProvider;

  public InhalerOwnerInteractor_Factory(
      Provider<InhalerOwnerDataSource> inhalerOwnerDataSourceProvider) {
    this.inhalerOwnerDataSourceProvider = inhalerOwnerDataSourceProvider;
  }

  @Override
  public InhalerOwnerInteractor get() {
    return newInstance(inhalerOwnerDataSourceProvider.get());
  }

  public static InhalerOwnerInteractor_Factory create(
      Provider<InhalerOwnerDataSource> inhalerOwnerDataSourceProvider) {
    return new InhalerOwnerInteractor_Factory(inhalerOwnerDataSourceProvider);
  }

  public static InhalerOwnerInteractor newInstance(InhalerOwnerDataSource inhalerOwnerDataSource) {
    return new InhalerOwnerInteractor(inhalerOwnerDataSource);
  }
}
