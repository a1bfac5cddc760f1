/*
 * Builds a HomeViewModel for Dagger from five providers: a RouteNavigator, a HomeDataSource, a
 * DeepLinkNavigator, a ChatDataSource and a RewardButtonUseCase. The constructor and create only
 * keep the providers, so no dependency is resolved until get. Each get pulls one value from every
 * provider and forwards them unchanged, in the same order, to newInstance, which calls the
 * HomeViewModel constructor.
 */
package com.callefen.home;

import com.callefen.chat.data.ChatDataSource;
import com.callefen.common.ui.deeplink.DeepLinkNavigator;
import com.callefen.home.repository.HomeDataSource;
import com.callefen.navigation.RouteNavigator;
import com.callefen.reward.RewardButtonUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<HomeDataSource> homeDataSourceProvider;

  /**
   * Holds the DeepLinkNavigator provider; its value reaches the view model as the constructor's
   * navigation argument.
   */
  private final Provider<DeepLinkNavigator> navigationProvider;

  private final Provider<ChatDataSource> chatDataSourceProvider;

  private final Provider<RewardButtonUseCase> rewardButtonUseCaseProvider;

  public HomeViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<HomeDataSource> homeDataSourceProvider,
      Provider<DeepLinkNavigator> navigationProvider,
      Provider<ChatDataSource> chatDataSourceProvider,
      Provider<RewardButtonUseCase> rewardButtonUseCaseProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.homeDataSourceProvider = homeDataSourceProvider;
    this.navigationProvider = navigationProvider;
    this.chatDataSourceProvider = chatDataSourceProvider;
    this.rewardButtonUseCaseProvider = rewardButtonUseCaseProvider;
  }

  @Override
  public HomeViewModel get() {
    // Every call resolves all five providers left to right and returns a new view model; any reuse
    // of the dependencies comes from how the providers themselves are scoped.
    return newInstance(routeNavigatorProvider.get(), homeDataSourceProvider.get(), navigationProvider.get(), chatDataSourceProvider.get(), rewardButtonUseCaseProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<HomeDataSource> homeDataSourceProvider,
      Provider<DeepLinkNavigator> navigationProvider,
      Provider<ChatDataSource> chatDataSourceProvider,
      Provider<RewardButtonUseCase> rewardButtonUseCaseProvider) {
    return new HomeViewModel_Factory(routeNavigatorProvider, homeDataSourceProvider, navigationProvider, chatDataSourceProvider, rewardButtonUseCaseProvider);
  }

  /**
   * Takes dependencies that are already resolved, so it can build a view model without any
   * Provider.
   */
  public static HomeViewModel newInstance(RouteNavigator routeNavigator,
      HomeDataSource homeDataSource, DeepLinkNavigator navigation, ChatDataSource chatDataSource,
      RewardButtonUseCase rewardButtonUseCase) {
    return new HomeViewModel(routeNavigator, homeDataSource, navigation, chatDataSource, rewardButtonUseCase);
  }
}
