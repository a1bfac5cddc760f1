/*
 * Supplies DateInfo from ViewModelModule.provideDateInfo, which takes no arguments, so the factory
 * holds only the module and get simply forwards to the static helper.
 */
package com.callefen.spirometry.measurement.di;

import com.callefen.spirometry.measurement.feature.profile.input.DateInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelModule_ProvideDateInfoFactory implements Factory<DateInfo> {
  private final ViewModelModule module;

  public ViewModelModule_ProvideDateInfoFactory(ViewModelModule module) {
    this.module = module;
  }

  @Override
  public DateInfo get() {
    return provideDateInfo(module);
  }

  public static ViewModelModule_ProvideDateInfoFactory create(ViewModelModule module) {
    return new ViewModelModule_ProvideDateInfoFactory(module);
  }

  public static DateInfo provideDateInfo(ViewModelModule instance) {
    // A null DateInfo from the module throws here rather than reaching the ProfileConverter
    // factory, which consumes it.
    return Preconditions.checkNotNullFromProvides(instance.provideDateInfo());
  }
}
