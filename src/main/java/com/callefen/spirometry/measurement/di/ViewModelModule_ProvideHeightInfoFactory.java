/*
 * Supplies HeightInfo by calling the no-argument ViewModelModule.provideHeightInfo on the module
 * captured at construction; each get call invokes the module method again.
 */
package com.callefen.spirometry.measurement.di;

import com.callefen.spirometry.measurement.feature.profile.input.HeightInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelModule_ProvideHeightInfoFactory implements Factory<HeightInfo> {
  private final ViewModelModule module;

  public ViewModelModule_ProvideHeightInfoFactory(ViewModelModule module) {
    this.module = module;
  }

  @Override
  public HeightInfo get() {
    return provideHeightInfo(module);
  }

  public static ViewModelModule_ProvideHeightInfoFactory create(ViewModelModule module) {
    return new ViewModelModule_ProvideHeightInfoFactory(module);
  }

  public static HeightInfo provideHeightInfo(ViewModelModule instance) {
    // Wrapping the call in checkNotNullFromProvides turns a null HeightInfo into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideHeightInfo());
  }
}
