/*
 * Dagger factory that assembles a CreateAccountInteractor from eight dependencies: local settings,
 * phone confirmation, profile creation, profile, provider and user data sources, plus a user
 * action repository and a consent repository. create or the constructor stores the eight
 * providers. get resolves each one and passes the values to newInstance, which calls the
 * interactor's constructor. The argument order in get and newInstance must follow the
 * constructor's parameter order.
 */
package com.callefen.aria.domain.interactor;

import com.callefen.aria.domain.source.LocalSettingsDataSource;
import com.callefen.aria.domain.source.PhoneConfirmDatasource;
import com.callefen.aria.domain.source.ProfileCreationDatasource;
import com.callefen.aria.domain.source.ProfileDataSource;
import com.callefen.aria.domain.source.ProviderDataSource;
import com.callefen.aria.domain.source.UserDataSource;
import com.callefen.aria.feature.main.prefetch.UserActionRepository;
import com.callefen.start.consent.ConsentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateAccountInteractor_Factory implements Factory<CreateAccountInteractor> {
  private final Provider<LocalSettingsDataSource> localSettingsDataSourceProvider;

  private final Provider<PhoneConfirmDatasource> phoneConfirmDatasourceProvider;

  private final Provider<ProfileCreationDatasource> profileCreationDatasourceProvider;

  private final Provider<ProfileDataSource> profileDataSourceProvider;

  private final Provider<ProviderDataSource> providerDataSourceProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  /**
   * Supplies the UserActionRepository that reaches the constructor as the userAction argument.
   */
  private final Provider<UserActionRepository> userActionProvider;

  /**
   * Supplies the ConsentRepository, the last of the eight constructor arguments.
   */
  private final Provider<ConsentRepository> consentRepositoryProvider;

  public CreateAccountInteractor_Factory(
      Provider<LocalSettingsDataSource> localSettingsDataSourceProvider,
      Provider<PhoneConfirmDatasource> phoneConfirmDatasourceProvider,
      Provider<ProfileCreationDatasource> profileCreationDatasourceProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<ProviderDataSource> providerDataSourceProvider,
      Provider<UserDataSource> userDataSourceProvider,
      Provider<UserActionRepository> userActionProvider,
      Provider<ConsentRepository> consentRepositoryProvider) {
    this.localSettingsDataSourceProvider = localSettingsDataSourceProvider;
    this.phoneConfirmDatasourceProvider = phoneConfirmDatasourceProvider;
    this.profileCreationDatasourceProvider = profileCreationDatasourceProvider;
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.providerDataSourceProvider = providerDataSourceProvider;
    this.userDataSourceProvider = userDataSourceProvider;
    this.userActionProvider = userActionProvider;
    this.consentRepositoryProvider = consentRepositoryProvider;
  }

  @Override
  public CreateAccountInteractor get() {
    // Resolves the providers left to right in constructor order, one get per dependency, on every
    // call. Nothing is cached, so each call yields a new interactor wired with whatever the
    // providers return at that moment; a provider that throws stops construction.
    return newInstance(localSettingsDataSourceProvider.get(), phoneConfirmDatasourceProvider.get(), profileCreationDatasourceProvider.get(), profileDataSourceProvider.get(), providerDataSourceProvider.get(), userDataSourceProvider.get(), userActionProvider.get(), consentRepositoryProvider.get());
  }

  public static CreateAccountInteractor_Factory create(
      Provider<LocalSettingsDataSource> localSettingsDataSourceProvider,
      Provider<PhoneConfirmDatasource> phoneConfirmDatasourceProvider,
      Provider<ProfileCreationDatasource> profileCreationDatasourceProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<ProviderDataSource> providerDataSourceProvider,
      Provider<UserDataSource> userDataSourceProvider,
      Provider<UserActionRepository> userActionProvider,
      Provider<ConsentRepository> consentRepositoryProvider) {
    // Static entry point that does the same as the public constructor. It only stores the
    // providers and resolves none of them, so no dependency is built until get runs.
    return new CreateAccountInteractor_Factory(localSettingsDataSourceProvider, phoneConfirmDatasourceProvider, profileCreationDatasourceProvider, profileDataSourceProvider, providerDataSourceProvider, userDataSourceProvider, userActionProvider, consentRepositoryProvider);
  }

  public static CreateAccountInteractor newInstance(
      LocalSettingsDataSource localSettingsDataSource, PhoneConfirmDatasource phoneConfirmDatasource,
      ProfileCreationDatasource profileCreationDatasource,
      ProfileDataSource profileDataSource, ProviderDataSource providerDataSource,
      UserDataSource userDataSource, UserActionRepository userAction,
      ConsentRepository consentRepository) {
    // Passes the arguments to the constructor unchanged and in the order received.
    return new CreateAccountInteractor(localSettingsDataSource, phoneConfirmDatasource, profileCreationDatasource, profileDataSource, providerDataSource, userDataSource, userAction, consentRepository);
  }
}
