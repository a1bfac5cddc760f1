/*
 * Dagger factory that builds ChatDependencies from a profile data source, the auth store and local
 * settings. Each get call pulls values from the three providers and passes them, in that order, to
 * AppModule.Companion.provideChat. The static provideChat lets a caller that already holds the
 * three values skip the providers.
 */
package com.callefen.aria.view.di;

import com.callefen.aria.data.store.AuthStore;
import com.callefen.aria.domain.source.LocalSettingsDataSource;
import com.callefen.aria.domain.source.ProfileDataSource;
import com.callefen.chat.ChatDependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideChatFactory implements Factory<ChatDependencies> {
  private final Provider<ProfileDataSource> profileDataSourceProvider;

  private final Provider<AuthStore> authStoreProvider;

  private final Provider<LocalSettingsDataSource> settingsDataSourceProvider;

  public AppModule_Companion_ProvideChatFactory(
      Provider<ProfileDataSource> profileDataSourceProvider, Provider<AuthStore> authStoreProvider,
      Provider<LocalSettingsDataSource> settingsDataSourceProvider) {
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.authStoreProvider = authStoreProvider;
    this.settingsDataSourceProvider = settingsDataSourceProvider;
  }

  @Override
  public ChatDependencies get() {
    // Providers are resolved on every call, so whether the three instances are shared depends on
    // each provider's own scoping, not on this factory.
    return provideChat(profileDataSourceProvider.get(), authStoreProvider.get(), settingsDataSourceProvider.get());
  }

  public static AppModule_Companion_ProvideChatFactory create(
      Provider<ProfileDataSource> profileDataSourceProvider, Provider<AuthStore> authStoreProvider,
      Provider<LocalSettingsDataSource> settingsDataSourceProvider) {
    return new AppModule_Companion_ProvideChatFactory(profileDataSourceProvider, authStoreProvider, settingsDataSourceProvider);
  }

  public static ChatDependencies provideChat(ProfileDataSource profileDataSource,
      AuthStore authStore, LocalSettingsDataSource settingsDataSource) {
    // A null result from the module method raises an exception here rather than being returned.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideChat(profileDataSource, authStore, settingsDataSource));
  }
}
