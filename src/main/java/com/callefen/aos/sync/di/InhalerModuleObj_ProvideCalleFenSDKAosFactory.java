/*
 * Builds a CalleFenSDK for Dagger through InhalerModuleObj.provideCalleFenSDKAos, taking the
 * Context from an injected provider. get resolves the context, then calls the static method, which
 * rejects a null result from the module.
 */
package com.callefen.aos.sync.di;

import android.content.Context;

import com.callefen.sdk.aos.ble.CalleFenSDK;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InhalerModuleObj_ProvideCalleFenSDKAosFactory implements Factory<CalleFenSDK> {
  private final Provider<Context> contextProvider;

  public InhalerModuleObj_ProvideCalleFenSDKAosFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CalleFenSDK get() {
    // The context is fetched and the module called on every get, with no caching in this factory.
    return provideCalleFenSDKAos(contextProvider.get());
  }

  public static InhalerModuleObj_ProvideCalleFenSDKAosFactory create(
      Provider<Context> contextProvider) {
    return new InhalerModuleObj_ProvideCalleFenSDKAosFactory(contextProvider);
  }

  public static CalleFenSDK provideCalleFenSDKAos(Context context) {
    return Preconditions.checkNotNullFromProvides(InhalerModuleObj.INSTANCE.provideCalleFenSDKAos(context));
  }
}
