/*
 * Fills the firebaseMessagingRepositoryProxy field of an AriaFirebaseMessagingService that already
 * exists, rather than building the service. injectMembers takes one proxy from the provider on
 * each call and passes it to the static setter, which writes the field directly.
 */
package com.callefen.aria.feature.push.service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AriaFirebaseMessagingService_MembersInjector implements MembersInjector<AriaFirebaseMessagingService> {
  private final Provider<FirebaseMessagingDataSourceProxy> firebaseMessagingRepositoryProxyProvider;

  public AriaFirebaseMessagingService_MembersInjector(
      Provider<FirebaseMessagingDataSourceProxy> firebaseMessagingRepositoryProxyProvider) {
    this.firebaseMessagingRepositoryProxyProvider = firebaseMessagingRepositoryProxyProvider;
  }

  public static MembersInjector<AriaFirebaseMessagingService> create(
      Provider<FirebaseMessagingDataSourceProxy> firebaseMessagingRepositoryProxyProvider) {
    return new AriaFirebaseMessagingService_MembersInjector(firebaseMessagingRepositoryProxyProvider);
  }

  @Override
  public void injectMembers(AriaFirebaseMessagingService instance) {
    // get() runs on every injection, so whether two services share a proxy depends on how the
    // provider is scoped.
    injectFirebaseMessagingRepositoryProxy(instance, firebaseMessagingRepositoryProxyProvider.get());
  }

  public static void injectFirebaseMessagingRepositoryProxy(
      AriaFirebaseMessagingService instance,
      FirebaseMessagingDataSourceProxy firebaseMessagingRepositoryProxy) {
    // The field is written directly, so it must be non-private and visible to this package.
    instance.firebaseMessagingRepositoryProxy = firebaseMessagingRepositoryProxy;
  }
}
