/*
 * Builds ProfileEditViewModel instances from nine Provider fields that match its constructor
 * arguments one for one. The constructor or create only stores the providers. Each get call
 * resolves every provider once, in argument order, and hands the results to newInstance, which
 * invokes the view-model constructor. With no caching in this class, every get yields a fresh view
 * model, and any sharing of dependencies is left to the providers.
 */
package com.callefen.spirometry.measurement.feature.profile;

import com.callefen.spirometry.measurement.airnext.device.SpirometerDeviceRepository;
import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor;
import com.callefen.spirometry.measurement.feature.profile.input.DateInfo;
import com.callefen.spirometry.measurement.feature.profile.input.HeightInfo;
import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder;
import com.callefen.spirometry.measurement.navigation.RouteNavigator;
import com.callefen.spirometry.measurement.session.SessionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps providers instead of values, so creating the factory builds none of the navigator,
 * repositories or holders.
 */
public final class ProfileEditViewModel_Factory implements Factory<ProfileEditViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<SpirometryInteractor> spirometryInteractorProvider;

  private final Provider<ProfileConverter> converterProvider;

  private final Provider<ProfileDataSourceInput> profileDataProvider;

  private final Provider<SessionDataSource> sessionDataProvider;

  private final Provider<SpirometryInputHolder> inputProvider;

  private final Provider<SpirometerDeviceRepository> spirometerDeviceRepositoryProvider;

  private final Provider<HeightInfo> heightInfoProvider;

  private final Provider<DateInfo> dateInfoProvider;

  /**
   * The providers are assigned without checks, so a null one surfaces only when get calls it.
   */
  public ProfileEditViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryInteractor> spirometryInteractorProvider,
      Provider<ProfileConverter> converterProvider,
      Provider<ProfileDataSourceInput> profileDataProvider,
      Provider<SessionDataSource> sessionDataProvider,
      Provider<SpirometryInputHolder> inputProvider,
      Provider<SpirometerDeviceRepository> spirometerDeviceRepositoryProvider,
      Provider<HeightInfo> heightInfoProvider, Provider<DateInfo> dateInfoProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.spirometryInteractorProvider = spirometryInteractorProvider;
    this.converterProvider = converterProvider;
    this.profileDataProvider = profileDataProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.inputProvider = inputProvider;
    this.spirometerDeviceRepositoryProvider = spirometerDeviceRepositoryProvider;
    this.heightInfoProvider = heightInfoProvider;
    this.dateInfoProvider = dateInfoProvider;
  }

  @Override
  public ProfileEditViewModel get() {
    // The arguments are positional, yet each of the nine has a distinct type, so a slot mix-up is
    // a compile error rather than a silent miswiring.
    return newInstance(routeNavigatorProvider.get(), spirometryInteractorProvider.get(), converterProvider.get(), profileDataProvider.get(), sessionDataProvider.get(), inputProvider.get(), spirometerDeviceRepositoryProvider.get(), heightInfoProvider.get(), dateInfoProvider.get());
  }

  /**
   * A static counterpart to the constructor that wraps the same nine providers in a new factory
   * and does nothing else.
   */
  public static ProfileEditViewModel_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryInteractor> spirometryInteractorProvider,
      Provider<ProfileConverter> converterProvider,
      Provider<ProfileDataSourceInput> profileDataProvider,
      Provider<SessionDataSource> sessionDataProvider,
      Provider<SpirometryInputHolder> inputProvider,
      Provider<SpirometerDeviceRepository> spirometerDeviceRepositoryProvider,
      Provider<HeightInfo> heightInfoProvider, Provider<DateInfo> dateInfoProvider) {
    return new ProfileEditViewModel_Factory(routeNavigatorProvider, spirometryInteractorProvider, converterProvider, profileDataProvider, sessionDataProvider, inputProvider, spirometerDeviceRepositoryProvider, heightInfoProvider, dateInfoProvider);
  }

  /**
   * Creates the view model from values the caller already holds. Since get also routes through
   * this method, any change to the ProfileEditViewModel constructor parameters must be made here
   * and in get together.
   */
  public static ProfileEditViewModel newInstance(RouteNavigator routeNavigator,
      SpirometryInteractor spirometryInteractor, ProfileConverter converter,
      ProfileDataSourceInput profileData, SessionDataSource sessionData,
      SpirometryInputHolder input, SpirometerDeviceRepository spirometerDeviceRepository,
      HeightInfo heightInfo, DateInfo dateInfo) {
    return new ProfileEditViewModel(routeNavigator, spirometryInteractor, converter, profileData, sessionData, input, spirometerDeviceRepository, heightInfo, dateInfo);
  }
}
