/*
 * Builds the ProfileConverter from a Context plus DateInfo and HeightInfo, the same types the
 * neighbouring ViewModelModule factories supply. get resolves the three providers, then passes
 * them with the module to provideProfileConverter, which forwards to the module method and rejects
 * a null result. The module and providers are set once in the constructor and never reassigned.
 */
package com.callefen.spirometry.measurement.di;

import com.callefen.spirometry.measurement.feature.profile.ProfileConverter;
import com.callefen.spirometry.measurement.feature.profile.input.DateInfo;
import com.callefen.spirometry.measurement.feature.profile.input.HeightInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideProfileConverterFactory implements Factory<ProfileConverter> {
  private final ViewModelModule module;

  private final Provider<android.content.Context> contextProvider;

  private final Provider<DateInfo> dateInfoProvider;

  private final Provider<HeightInfo> heightInfoProvider;

  public ViewModelModule_ProvideProfileConverterFactory(ViewModelModule module,
      Provider<android.content.Context> contextProvider,
      Provider<DateInfo> dateInfoProvider, Provider<HeightInfo> heightInfoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dateInfoProvider = dateInfoProvider;
    this.heightInfoProvider = heightInfoProvider;
  }

  @Override
  public ProfileConverter get() {
    // Context, DateInfo and HeightInfo are fetched in that order on every call; whether fresh
    // DateInfo and HeightInfo objects come back each time is up to those providers.
    return provideProfileConverter(module, contextProvider.get(), dateInfoProvider.get(), heightInfoProvider.get());
  }

  public static ViewModelModule_ProvideProfileConverterFactory create(ViewModelModule module,
      Provider<android.content.Context> contextProvider, Provider<DateInfo> dateInfoProvider,
      Provider<HeightInfo> heightInfoProvider) {
    return new ViewModelModule_ProvideProfileConverterFactory(module, contextProvider, dateInfoProvider, heightInfoProvider);
  }

  public static ProfileConverter provideProfileConverter(ViewModelModule instance,
      android.content.Context context, DateInfo dateInfo, HeightInfo heightInfo) {
    // Static form for callers that already hold all three values; a null converter throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileConverter(context, dateInfo, heightInfo));
  }
}
