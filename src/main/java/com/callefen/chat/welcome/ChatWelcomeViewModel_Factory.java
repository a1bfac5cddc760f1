/*
 * Builds ChatWelcomeViewModel for Dagger from three providers: the first-time chat repository, a
 * RouteNavigator and the AppStartRepository. get() resolves all three and passes them in that
 * order to newInstance, which calls the view model constructor. create only stores the providers,
 * so nothing is resolved until get().
 */
package com.callefen.chat.welcome;

import com.callefen.navigation.RouteNavigator;
import com.callefen.start.appstart.AppStartRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatWelcomeViewModel_Factory implements Factory<ChatWelcomeViewModel> {
  private final Provider<ChatFirstTimeRepository> chatRepoProvider;

  private final Provider<RouteNavigator> navigatorProvider;

  private final Provider<AppStartRepository> appStartProvider;

  public ChatWelcomeViewModel_Factory(Provider<ChatFirstTimeRepository> chatRepoProvider,
      Provider<RouteNavigator> navigatorProvider, Provider<AppStartRepository> appStartProvider) {
    this.chatRepoProvider = chatRepoProvider;
    this.navigatorProvider = navigatorProvider;
    this.appStartProvider = appStartProvider;
  }

  @Override
  public ChatWelcomeViewModel get() {
    // Every call constructs a new view model and pulls fresh values from each provider. The
    // argument order here must match the constructor's parameter order.
    return newInstance(chatRepoProvider.get(), navigatorProvider.get(), appStartProvider.get());
  }

  public static ChatWelcomeViewModel_Factory create(
      Provider<ChatFirstTimeRepository> chatRepoProvider,
      Provider<RouteNavigator> navigatorProvider, Provider<AppStartRepository> appStartProvider) {
    return new ChatWelcomeViewModel_Factory(chatRepoProvider, navigatorProvider, appStartProvider);
  }

  public static ChatWelcomeViewModel newInstance(ChatFirstTimeRepository chatRepo,
      RouteNavigator navigator, AppStartRepository appStartRepository) {
    return new ChatWelcomeViewModel(chatRepo, navigator, appStartRepository);
  }
}
