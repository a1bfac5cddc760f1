/*
 * Builds FirebaseMessagingDataSourceProxy instances by wrapping a FirebaseMessagingDataSource
 * taken from a provider. get() resolves the data source when it is called and delegates to
 * newInstance, which callers can use directly when they already hold a data source.
 */
package com.callefen.aria.feature.push.service;

import com.callefen.aria.domain.source.FirebaseMessagingDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseMessagingDataSourceProxy_Factory implements Factory<FirebaseMessagingDataSourceProxy> {
  private final Provider<FirebaseMessagingDataSource> dataSourceProvider;

  public FirebaseMessagingDataSourceProxy_Factory(
      Provider<FirebaseMessagingDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public FirebaseMessagingDataSourceProxy get() {
    // The provider is read here rather than in the constructor, so each get() may see a different
    // data source.
    return newInstance(dataSourceProvider.get());
  }

  public static FirebaseMessagingDataSourceProxy_Factory create(
      Provider<FirebaseMessagingDataSource> dataSourceProvider) {
    return new FirebaseMessagingDataSourceProxy_Factory(dataSourceProvider);
  }

  public static FirebaseMessagingDataSourceProxy newInstance(FirebaseMessagingDataSource dataSource) {
    return new FirebaseMessagingDataSourceProxy(dataSource);
  }
}
