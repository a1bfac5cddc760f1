/*
 * Supplies UnitConverter by forwarding get to the static provideUnitConverter, which calls the
 * argument-free ViewModelModule.provideUnitConverter on the stored module.
 */
package com.callefen.spirometry.measurement.di;

import com.callefen.spirometry.measurement.feature.common.UnitConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelModule_ProvideUnitConverterFactory implements Factory<UnitConverter> {
  private final ViewModelModule module;

  public ViewModelModule_ProvideUnitConverterFactory(ViewModelModule module) {
    this.module = module;
  }

  @Override
  public UnitConverter get() {
    return provideUnitConverter(module);
  }

  public static ViewModelModule_ProvideUnitConverterFactory create(ViewModelModule module) {
    return new ViewModelModule_ProvideUnitConverterFactory(module);
  }

  public static UnitConverter provideUnitConverter(ViewModelModule instance) {
    // A module method that returns null fails here with a NullPointerException, so callers of get
    // receive either a converter or an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideUnitConverter());
  }
}
