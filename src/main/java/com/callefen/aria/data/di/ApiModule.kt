/*
 * Supplies each network API interface as a Retrofit-generated client, plus one plain
 * IxrovikLauncher. Every provider takes the same Retrofit from the graph and calls create with an
 * interface class, so all clients share that Retrofit's base URL, converters and HTTP client.
 * @Singleton makes Dagger run each provider once per component and hand the same object to every
 * later injection. No call order is needed here, because Dagger resolves the Retrofit before
 * running any provider that asks for it.
 */
package com.callefen.aria.data.di

import com.callefen.action.manual.repository.ManualDataApi
import com.callefen.ixrovik.config.IxrovikLauncher
import com.callefen.aria.data.api.DashboardApi
import com.callefen.aria.data.api.FirebaseApi
import com.callefen.aria.data.api.HubLoginApi
import com.callefen.aria.data.api.PhoneConfirmApi
import com.callefen.aria.data.api.ProfileApi
import com.callefen.aria.data.api.ProviderApi
import com.callefen.aria.data.api.RegionApi
import com.callefen.aria.data.api.UserApi
import com.callefen.aria.data.api.VersionApi
import com.callefen.aria.data.spirometry.api.SpirometryApi
import com.callefen.aria.data.spirometry.pdf.PdfReportApi
import com.callefen.aria.feature.timeline.repository.TimelineApi
import com.callefen.goal.repository.GoalApi
import com.callefen.home.repository.HomeApi
import com.callefen.hub.admin.data.HubLinkDeviceApi
import com.callefen.question.repository.CsQuestionnaireApi
import com.callefen.question.repository.QuestionnaireApi
import com.callefen.reward.repository.RewardApi
import com.callefen.spirometrylib.repository.SpirometryAts2019Api
import com.callefen.start.appstart.AppStartApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class ApiModule {

    /**
     * Retrofit.create only returns a dynamic proxy; unless the Retrofit was built with eager
     * validation, a bad annotation on an interface method shows up as an exception the first time
     * that method is called, not at this point.
     */
    @Provides
    @Singleton
    fun provideQuestionApi(retrofit: Retrofit): QuestionnaireApi {
        // The key is QuestionnaireApi but the proxy is created from CsQuestionnaireApi, so
        // injecting QuestionnaireApi yields the endpoints declared on CsQuestionnaireApi; this
        // only compiles while CsQuestionnaireApi is a subtype of QuestionnaireApi.
        return retrofit.create(CsQuestionnaireApi::class.java)
    }

    @Provides
    @Singleton
    fun provideRewardApi(retrofit: Retrofit): RewardApi {
        return retrofit.create(RewardApi::class.java)
    }

    @Provides
    @Singleton
    fun provideStartupApi(retrofit: Retrofit): AppStartApi {
        return retrofit.create(AppStartApi::class.java)
    }

    @Provides
    @Singleton
    fun provideHubApi(retrofit: Retrofit): HubLoginApi {
        return retrofit.create(HubLoginApi::class.java)
    }

    /**
     * internal restricts direct calls to this Kotlin module; Dagger's generated factory is in the
     * same module, so the binding still reaches the graph.
     */
    @Provides
    @Singleton
    internal fun provideHubLinkApi(retrofit: Retrofit): HubLinkDeviceApi {
        return retrofit.create(HubLinkDeviceApi::class.java)
    }

    @Provides
    @Singleton
    fun provideSpirometryAts2019Api(retrofit: Retrofit): SpirometryAts2019Api {
        return retrofit.create(SpirometryAts2019Api::class.java)
    }

    @Provides
    @Singleton
    internal fun provideGoalApi(retrofit: Retrofit): GoalApi {
        return retrofit.create(GoalApi::class.java)
    }

    @Provides
    @Singleton
    fun provideFirebaseApi(retrofit: Retrofit): FirebaseApi {
        return retrofit.create(FirebaseApi::class.java)
    }

    @Provides
    @Singleton
    fun provideDashboardApi(retrofit: Retrofit): DashboardApi {
        return retrofit.create(DashboardApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providePdfReportApi(retrofit: Retrofit): PdfReportApi {
        return retrofit.create(PdfReportApi::class.java)
    }

    @Provides
    @Singleton
    fun providePhoneConfirmApi(retrofit: Retrofit): PhoneConfirmApi {
        return retrofit.create(PhoneConfirmApi::class.java)
    }

    @Provides
    @Singleton
    fun provideProfileApi(retrofit: Retrofit): ProfileApi {
        return retrofit.create(ProfileApi::class.java)
    }

    /**
     * Built with its no-argument constructor and no Retrofit, yet still scoped, so every injection
     * site shares this one launcher.
     */
    @Provides
    @Singleton
    fun provideIxrovikLauncher(): IxrovikLauncher = IxrovikLauncher()

    @Provides
    @Singleton
    fun provideProviderApi(retrofit: Retrofit): ProviderApi {
        return retrofit.create(ProviderApi::class.java)
    }

    @Provides
    @Singleton
    fun provideRegionApi(retrofit: Retrofit): RegionApi {
        return retrofit.create(RegionApi::class.java)
    }

    @Provides
    @Singleton
    fun provideSpirometryApi(retrofit: Retrofit): SpirometryApi {
        return retrofit.create(SpirometryApi::class.java)
    }

    /**
     * Dagger keys on the TimelineApi return type only, so the method name has no effect on what
     * gets injected.
     */
    @Provides
    @Singleton
    fun provideNewTimelineApi(retrofit: Retrofit): TimelineApi {
        return retrofit.create(TimelineApi::class.java)
    }

    @Provides
    @Singleton
    fun provideUserApi(retrofit: Retrofit): UserApi {
        return retrofit.create(UserApi::class.java)
    }

    @Provides
    @Singleton
    fun provideVersionApi(retrofit: Retrofit): VersionApi {
        return retrofit.create(VersionApi::class.java)
    }

    @Provides
    @Singleton
    fun provideManualDataApi(retrofit: Retrofit): ManualDataApi {
        return retrofit.create(ManualDataApi::class.java)
    }

    @Provides
    @Singleton
    fun provideHomeApi(retrofit: Retrofit): HomeApi {
        return retrofit.create(HomeApi::class.java)
    }
}
