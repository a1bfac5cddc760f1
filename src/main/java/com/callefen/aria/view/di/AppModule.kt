/*
 * Wires the app's concrete classes to the interfaces that feature modules ask for, as a Dagger
 * module whose provider functions sit in a companion object so Dagger can call them without an
 * AppModule instance. Dagger orders the calls from their parameters: provideHub needs the
 * HubDependencies from provideHubDeps, which needs the AnalyticsTagUpdater from provideTagUpdater.
 * Every binding except Resources is @Singleton, so each is built once per owning component and
 * then shared.
 */
package com.callefen.aria.view.di

import android.content.Context
import android.content.res.Resources
import com.google.firebase.iid.FirebaseInstanceId
import com.callefen.action.HomeProfileProvider
import com.callefen.action.manual.repository.ManualDataDataSource
import com.callefen.aria.data.interceptor.CheckStatusInterceptor
import com.callefen.aria.data.repository.SharedDataRepository
import com.callefen.aria.data.store.AuthStore
import com.callefen.aria.domain.interactor.LoginInteractor
import com.callefen.aria.domain.interactor.RegionSyncInteractor
import com.callefen.aria.domain.source.LocalSettingsDataSource
import com.callefen.aria.domain.source.ProfileDataSource
import com.callefen.aria.feature.analytics.AnalyticsTagUpdater
import com.callefen.aria.feature.analytics.DataDogUtils
import com.callefen.aria.feature.chat.AriaChatDependencies
import com.callefen.aria.feature.dependencies.AppDependenciesRepository
import com.callefen.aria.feature.hub.AriaHubDependencies
import com.callefen.aria.feature.question.QuestionDataSource
import com.callefen.aria.feature.timeline.repository.HistorySessionDataSource
import com.callefen.aria.view.formodules.AppDeepLinkNavigator
import com.callefen.aria.view.formodules.ProfileProvider
import com.callefen.chat.ChatDependencies
import com.callefen.common.ui.deeplink.DeepLinkNavigator
import com.callefen.common.util.system.AppDependenciesDataSource
import com.callefen.hub.data.HubConfigDataSource
import com.callefen.hub.data.HubConfigRepository
import com.callefen.hub.data.HubDependencies
import com.callefen.navigation.RouteNavigator
import com.callefen.spirometrylib.input.SpirometryProfile
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
abstract class AppModule {

    companion object {

        @Provides
        @Singleton
        fun provideAppDeps(): AppDependenciesDataSource = AppDependenciesRepository()

        @Provides
        @Singleton
        fun provideHub(
            @ApplicationContext context: Context,
            deps: HubDependencies
        ): HubConfigDataSource {
            // The qualifier supplies the application context rather than an activity's, so this
            // long-lived singleton holds no screen.
            return HubConfigRepository(context, deps)
        }

        @Provides
        @Singleton
        fun provideSharedData(
            profileDataSource: ProfileDataSource,
            manualDataDataSource: ManualDataDataSource
        ): SpirometryProfile {
            // SharedDataRepository is exposed as SpirometryProfile, so the spirometry library
            // reads profile and manual data through this one object.
            return SharedDataRepository(profileDataSource, manualDataDataSource)
        }

        @Provides
        @Singleton
        fun provideHubDeps(
            loginInteractor: LoginInteractor,
            authStore: AuthStore,
            tagUpdater: AnalyticsTagUpdater,
            statusInterceptor: CheckStatusInterceptor,
            regionSyncInteractor: RegionSyncInteractor,
            routeNavigator: RouteNavigator
        ): HubDependencies {
            // The same RouteNavigator binding also reaches AppDeepLinkNavigator through
            // provideNavigationProvider.
            return AriaHubDependencies(
                loginInteractor,
                authStore,
                tagUpdater,
                statusInterceptor,
                regionSyncInteractor,
                routeNavigator
            )
        }

        @Provides
        @Singleton
        fun provideChat(
            profileDataSource: ProfileDataSource,
            authStore: AuthStore,
            settingsDataSource: LocalSettingsDataSource
        ): ChatDependencies {
            return AriaChatDependencies(profileDataSource, authStore, settingsDataSource)
        }

        @Provides
        @Singleton
        fun provideTagUpdater(dataDog: DataDogUtils): AnalyticsTagUpdater {
            // Every request for AnalyticsTagUpdater, including the one from provideHubDeps,
            // resolves to this single instance wrapping DataDogUtils.
            return AnalyticsTagUpdater(dataDog)
        }

        @Provides
        @Singleton
        fun provideFirebaseInstanceId(): FirebaseInstanceId {
            // Wraps the static accessor so consumers can receive it as a constructor parameter.
            return FirebaseInstanceId.getInstance()
        }

        @Provides
        @Singleton
        fun provideProfileProvider(profileDataSource: ProfileDataSource): HomeProfileProvider {
            return ProfileProvider(profileDataSource)
        }

        @Provides
        @Singleton
        fun provideNavigationProvider(
            questionDataSource: QuestionDataSource,
            routeNavigator: RouteNavigator,
            historyRepository: HistorySessionDataSource
        ): DeepLinkNavigator {
            // Consumers asking for DeepLinkNavigator get the instance built here; the class's own
            // @Inject constructor is a separate binding used only when the concrete type is
            // requested.
            return AppDeepLinkNavigator(questionDataSource, routeNavigator, historyRepository)
        }

        @Provides
        fun provideResources(@ApplicationContext context: Context): Resources {
            return context.resources
        }
    }
}
