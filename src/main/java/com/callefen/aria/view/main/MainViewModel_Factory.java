/*
 * Builds MainViewModel instances from six stored providers: the profile interactor, the deep link
 * navigator, the route navigator, the user action repository, the messaging interactor and the
 * question launcher. get() reads one value from each provider in declaration order and passes them
 * to newInstance, which calls the MainViewModel constructor. create() returns a factory over the
 * same providers. Apart from the provider references, nothing is stored, so each get() yields a
 * new view model.
 */
package com.callefen.aria.view.main;

import com.callefen.aria.domain.interactor.MyProfileInteractor;
import com.callefen.aria.feature.main.prefetch.UserActionRepository;
import com.callefen.aria.feature.push.FirebaseMessagingInteractor;
import com.callefen.aria.feature.question.QuestionLauncher;
import com.callefen.common.ui.deeplink.DeepLinkNavigator;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<MyProfileInteractor> myProfileInteractorProvider;

  /**
   * Holds the Provider of DeepLinkNavigator. The newInstance parameter with the same name receives
   * the plain DeepLinkNavigator taken from it.
   */
  private final Provider<DeepLinkNavigator> navigationProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<UserActionRepository> userActionProvider;

  private final Provider<FirebaseMessagingInteractor> firebaseMessagingInteractorProvider;

  private final Provider<QuestionLauncher> questionLauncherProvider;

  public MainViewModel_Factory(Provider<MyProfileInteractor> myProfileInteractorProvider,
      Provider<DeepLinkNavigator> navigationProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserActionRepository> userActionProvider,
      Provider<FirebaseMessagingInteractor> firebaseMessagingInteractorProvider,
      Provider<QuestionLauncher> questionLauncherProvider) {
    this.myProfileInteractorProvider = myProfileInteractorProvider;
    this.navigationProvider = navigationProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.userActionProvider = userActionProvider;
    this.firebaseMessagingInteractorProvider = firebaseMessagingInteractorProvider;
    this.questionLauncherProvider = questionLauncherProvider;
  }

  @Override
  public MainViewModel get() {
    // The argument order must match newInstance exactly: profile interactor, deep link navigator,
    // route navigator, user action repository, messaging interactor, question launcher. Two of
    // these are navigators of different types, so the types keep them apart.
    return newInstance(myProfileInteractorProvider.get(), navigationProvider.get(), routeNavigatorProvider.get(), userActionProvider.get(), firebaseMessagingInteractorProvider.get(), questionLauncherProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<MyProfileInteractor> myProfileInteractorProvider,
      Provider<DeepLinkNavigator> navigationProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserActionRepository> userActionProvider,
      Provider<FirebaseMessagingInteractor> firebaseMessagingInteractorProvider,
      Provider<QuestionLauncher> questionLauncherProvider) {
    return new MainViewModel_Factory(myProfileInteractorProvider, navigationProvider, routeNavigatorProvider, userActionProvider, firebaseMessagingInteractorProvider, questionLauncherProvider);
  }

  /**
   * Here navigationProvider is the navigator instance itself, not a provider. Adding a constructor
   * dependency means extending this method, the fields, the constructor, create() and get()
   * together.
   */
  public static MainViewModel newInstance(MyProfileInteractor myProfileInteractor,
      DeepLinkNavigator navigationProvider, RouteNavigator routeNavigator,
      UserActionRepository userAction, FirebaseMessagingInteractor firebaseMessagingInteractor,
      QuestionLauncher questionLauncher) {
    return new MainViewModel(myProfileInteractor, navigationProvider, routeNavigator, userAction, firebaseMessagingInteractor, questionLauncher);
  }
}
