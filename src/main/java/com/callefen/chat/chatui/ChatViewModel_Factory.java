/*
 * Builds ChatViewModel instances for Dagger. The factory holds one Provider per constructor
 * dependency, and get() pulls a value from each provider at call time and passes them positionally
 * to newInstance, which calls the ChatViewModel constructor. The static create method wraps the
 * same nine providers into a factory, while newInstance lets a caller that already holds the
 * dependencies skip providers altogether. The only state is the final provider fields, and nothing
 * is resolved until get() runs.
 */
package com.callefen.chat.chatui;

import android.app.Application;

import com.callefen.chat.ChatDependencies;
import com.callefen.chat.data.ChatDataSource;
import com.callefen.chat.data.ChatRealtimeApi;
import com.callefen.chat.welcome.ChatFirstTimeRepository;
import com.callefen.common.ui.deeplink.DeepLinkNavigator;
import com.callefen.navigation.RouteNavigator;
import com.callefen.start.appstart.AppStartRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  /**
   * Providers are stored, not resolved, so building the factory never touches the dependency
   * graph; each one is asked for a value only inside get().
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<ChatDependencies> chatDependenciesProvider;

  private final Provider<ChatDataSource> chatDataSourceProvider;

  private final Provider<ChatFirstTimeRepository> chatFirstTimeRepositoryProvider;

  private final Provider<RouteNavigator> navigatorProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppStartRepository> appStartProvider;

  private final Provider<DeepLinkNavigator> navigationProvider;

  private final Provider<ChatRealtimeApi> realtimeApiProvider;

  public ChatViewModel_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ChatDependencies> chatDependenciesProvider,
      Provider<ChatDataSource> chatDataSourceProvider,
      Provider<ChatFirstTimeRepository> chatFirstTimeRepositoryProvider,
      Provider<RouteNavigator> navigatorProvider, Provider<Application> applicationProvider,
      Provider<AppStartRepository> appStartProvider,
      Provider<DeepLinkNavigator> navigationProvider,
      Provider<ChatRealtimeApi> realtimeApiProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.chatDependenciesProvider = chatDependenciesProvider;
    this.chatDataSourceProvider = chatDataSourceProvider;
    this.chatFirstTimeRepositoryProvider = chatFirstTimeRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.applicationProvider = applicationProvider;
    this.appStartProvider = appStartProvider;
    this.navigationProvider = navigationProvider;
    this.realtimeApiProvider = realtimeApiProvider;
  }

  /**
   * Each call builds a new ChatViewModel, resolving providers in parameter order from the
   * dispatcher to the realtime API; if any provider throws, the later ones are not called and no
   * view model is created.
   */
  @Override
  public ChatViewModel get() {
    return newInstance(dispatcherProvider.get(), chatDependenciesProvider.get(), chatDataSourceProvider.get(), chatFirstTimeRepositoryProvider.get(), navigatorProvider.get(), applicationProvider.get(), appStartProvider.get(), navigationProvider.get(), realtimeApiProvider.get());
  }

  public static ChatViewModel_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ChatDependencies> chatDependenciesProvider,
      Provider<ChatDataSource> chatDataSourceProvider,
      Provider<ChatFirstTimeRepository> chatFirstTimeRepositoryProvider,
      Provider<RouteNavigator> navigatorProvider, Provider<Application> applicationProvider,
      Provider<AppStartRepository> appStartProvider,
      Provider<DeepLinkNavigator> navigationProvider,
      Provider<ChatRealtimeApi> realtimeApiProvider) {
    return new ChatViewModel_Factory(dispatcherProvider, chatDependenciesProvider, chatDataSourceProvider, chatFirstTimeRepositoryProvider, navigatorProvider, applicationProvider, appStartProvider, navigationProvider, realtimeApiProvider);
  }

  /**
   * Arguments map positionally onto the ChatViewModel constructor, so a change to that
   * constructor's parameter order must be mirrored here and in get(); RouteNavigator and
   * DeepLinkNavigator are distinct types, so swapping those two arguments fails to compile.
   */
  public static ChatViewModel newInstance(CoroutineDispatcher dispatcher,
      ChatDependencies chatDependencies, ChatDataSource chatDataSource,
      ChatFirstTimeRepository chatFirstTimeRepository, RouteNavigator navigator,
      Application application, AppStartRepository appStartRepository,
      DeepLinkNavigator navigation, ChatRealtimeApi realtimeApi) {
    return new ChatViewModel(dispatcher, chatDependencies, chatDataSource, chatFirstTimeRepository, navigator, application, appStartRepository, navigation, realtimeApi);
  }
}
