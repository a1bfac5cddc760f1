/*
 * Builds SpirometryAnalyticsProcessor from a single WritableParams provider; get() resolves it on
 * each call and passes it to newInstance, which runs the constructor.
 * SpirometerSettingsLauncherViewModel_Factory takes a provider of this processor type, so this
 * factory can sit beneath it in the graph.
 */
package com.callefen.spirometrylib.ui;

import com.callefen.spirometrylib.input.WritableParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpirometryAnalyticsProcessor_Factory implements Factory<SpirometryAnalyticsProcessor> {
  private final Provider<WritableParams> writableParamsProvider;

  public SpirometryAnalyticsProcessor_Factory(
      Provider<WritableParams> writableParamsProvider) {
    this.writableParamsProvider = writableParamsProvider;
  }

  @Override
  public SpirometryAnalyticsProcessor get() {
    return newInstance(writableParamsProvider.get());
  }

  public static SpirometryAnalyticsProcessor_Factory create(
      Provider<WritableParams> writableParamsProvider) {
    return new SpirometryAnalyticsProcessor_Factory(writableParamsProvider);
  }

  public static SpirometryAnalyticsProcessor newInstance(
      WritableParams writableParams) {
    return new SpirometryAnalyticsProcessor(writableParams);
  }
}
