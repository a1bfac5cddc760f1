/*
 * Dagger factory that builds a new RewardFirstTimeRepository from the Context its provider yields.
 * get() resolves the provider on every call, so no instance is cached here. create() wraps a
 * provider, and newInstance() builds directly from a Context.
 */
package com.callefen.reward.welcome;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardFirstTimeRepository_Factory implements Factory<RewardFirstTimeRepository> {
  private final Provider<Context> contextProvider;

  public RewardFirstTimeRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RewardFirstTimeRepository get() {
    return newInstance(contextProvider.get());
  }

  public static RewardFirstTimeRepository_Factory create(Provider<Context> contextProvider) {
    return new RewardFirstTimeRepository_Factory(contextProvider);
  }

  public static RewardFirstTimeRepository newInstance(Context context) {
    return new RewardFirstTimeRepository(context);
  }
}
