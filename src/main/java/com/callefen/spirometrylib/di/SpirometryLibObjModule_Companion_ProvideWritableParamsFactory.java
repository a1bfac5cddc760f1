/*
 * Supplies WritableParams through SpirometryLibObjModule.Companion.provideWritableParams, which
 * needs only a Context; get() resolves the Context and passes it to the static
 * provideWritableParams.
 */
package com.callefen.spirometrylib.di;

import android.content.Context;

import com.callefen.spirometrylib.input.WritableParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpirometryLibObjModule_Companion_ProvideWritableParamsFactory implements Factory<WritableParams> {
  private final Provider<Context> contextProvider;

  public SpirometryLibObjModule_Companion_ProvideWritableParamsFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WritableParams get() {
    return provideWritableParams(contextProvider.get());
  }

  public static SpirometryLibObjModule_Companion_ProvideWritableParamsFactory create(
      Provider<Context> contextProvider) {
    return new SpirometryLibObjModule_Companion_ProvideWritableParamsFactory(contextProvider);
  }

  public static WritableParams provideWritableParams(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so code that asks for
    // WritableParams never receives null.
    return Preconditions.checkNotNullFromProvides(SpirometryLibObjModule.Companion.provideWritableParams(context));
  }
}
