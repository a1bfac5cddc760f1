/*
 * Builds MeasurementResultsInteractor objects from a MeasurementDataSource, a ProfileDataSource
 * and the UserActionRepository. get() resolves the three providers in order and hands them to
 * newInstance, and a new interactor is made on every call.
 */
package com.callefen.aria.feature.spiro.interactor;

import com.callefen.aria.domain.source.ProfileDataSource;
import com.callefen.aria.feature.main.prefetch.UserActionRepository;
import com.callefen.aria.feature.spiro.repository.MeasurementDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeasurementResultsInteractor_Factory implements Factory<MeasurementResultsInteractor> {
  private final Provider<MeasurementDataSource> measurmentDataSourceProvider;

  private final Provider<ProfileDataSource> profileDataSourceProvider;

  /**
   * The profile and user action provider types are also taken by the history session interactor
   * factory, so both interactors receive the same instances only when those bindings are scoped.
   */
  private final Provider<UserActionRepository> userActionProvider;

  public MeasurementResultsInteractor_Factory(
      Provider<MeasurementDataSource> measurmentDataSourceProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<UserActionRepository> userActionProvider) {
    this.measurmentDataSourceProvider = measurmentDataSourceProvider;
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.userActionProvider = userActionProvider;
  }

  @Override
  public MeasurementResultsInteractor get() {
    // If one provider throws, the later ones are skipped and no interactor is built.
    return newInstance(measurmentDataSourceProvider.get(), profileDataSourceProvider.get(), userActionProvider.get());
  }

  public static MeasurementResultsInteractor_Factory create(
      Provider<MeasurementDataSource> measurmentDataSourceProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<UserActionRepository> userActionProvider) {
    return new MeasurementResultsInteractor_Factory(measurmentDataSourceProvider, profileDataSourceProvider, userActionProvider);
  }

  /**
   * This is the static path for callers that already hold all three values, and it calls the
   * constructor without any null check.
   */
  public static MeasurementResultsInteractor newInstance(
      MeasurementDataSource measurmentDataSource, ProfileDataSource profileDataSource,
      UserActionRepository userAction) {
    return new MeasurementResultsInteractor(measurmentDataSource, profileDataSource, userAction);
  }
}
