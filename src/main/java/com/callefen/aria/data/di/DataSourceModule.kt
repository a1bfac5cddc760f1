/*
 * Maps each data-source interface to the repository class that implements it, so consumers ask for
 * a DataSource and receive the repository. @Binds adds no factory code: Dagger aliases the
 * interface key to the implementation's own binding. That binding must exist through an @Inject
 * constructor or another module, and the implementation must be assignable to the return type, or
 * compilation fails. Every binding is @Singleton, so within a component one implementation object
 * is shared by all users of each interface.
 */
package com.callefen.aria.data.di

import com.callefen.aria.data.repository.GeoHashRepository
import com.callefen.aria.data.repository.NavigationRepository
import com.callefen.aria.data.repository.PhoneConfirmRepository
import com.callefen.aria.data.repository.PhoneInfoRepository
import com.callefen.aria.data.repository.ProfileCreationRepository
import com.callefen.aria.data.repository.ProfileRepository
import com.callefen.aria.data.repository.ProviderRepository
import com.callefen.aria.data.repository.RegionsRepository
import com.callefen.aria.data.repository.UserRepository
import com.callefen.aria.data.repository.VersionRepository
import com.callefen.aria.data.spirometry.pdf.PdfDataSource
import com.callefen.aria.data.spirometry.pdf.PdfRepository
import com.callefen.aria.data.store.LocalSettingsRepository
import com.callefen.aria.domain.source.FirebaseMessagingDataSource
import com.callefen.aria.domain.source.GeoHashDataSource
import com.callefen.aria.domain.source.LocalSettingsDataSource
import com.callefen.aria.domain.source.NavigationDataSource
import com.callefen.aria.domain.source.PhoneConfirmDatasource
import com.callefen.aria.domain.source.PhoneInfoDataSource
import com.callefen.aria.domain.source.ProfileCreationDatasource
import com.callefen.aria.domain.source.ProfileDataSource
import com.callefen.aria.domain.source.ProviderDataSource
import com.callefen.aria.domain.source.RegionsDataSource
import com.callefen.aria.domain.source.UserDataSource
import com.callefen.aria.domain.source.VersionDataSource
import com.callefen.aria.feature.dashboard.data.DashboardDataSource
import com.callefen.aria.feature.dashboard.data.DashboardRepository
import com.callefen.aria.feature.main.prefetch.UserActionRepository
import com.callefen.aria.feature.push.FirebaseMessagingRepository
import com.callefen.aria.feature.spiro.repository.HistorySessionRepository
import com.callefen.aria.feature.spiro.repository.MeasurementDataSource
import com.callefen.aria.feature.spiro.repository.MeasurementRepository
import com.callefen.aria.feature.spiro.repository.SpirometryDataSource
import com.callefen.aria.feature.spiro.repository.SpirometryRepository
import com.callefen.aria.feature.timeline.repository.HistorySessionDataSource
import com.callefen.aria.feature.timeline.repository.TimelineDataSource
import com.callefen.aria.feature.timeline.repository.TimelineRepository
import com.callefen.aria.view.reminders.repository.CalendarDataSource
import com.callefen.aria.view.reminders.repository.CalendarRepository
import com.callefen.aria.view.reminders.repository.ReminderDataSource
import com.callefen.aria.view.reminders.repository.ReminderRepository
import com.callefen.aria.view.reminders.repository.ReminderSelectionDataSource
import com.callefen.aria.view.reminders.repository.ReminderSelectionRepository
import com.callefen.common.util.prefetch.UserActionDataSource
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
@Suppress("kotlin:S4144")
abstract class DataSourceModule {
    /**
     * The scope sits on the interface key: if UserRepository itself carries no scope, code that
     * injects UserRepository directly gets a fresh object, not the one shared through
     * UserDataSource. The same holds for every binding below.
     */
    @Binds
    @Singleton
    abstract fun bindUserDataSource(userRepository: UserRepository): UserDataSource

    @Binds
    @Singleton
    abstract fun bindProviderDataSource(providerRepository: ProviderRepository): ProviderDataSource

    @Binds
    @Singleton
    abstract fun bindVersionDataSource(versionRepository: VersionRepository): VersionDataSource

    @Binds
    @Singleton
    abstract fun bindPhoneConfirmDatasource(phoneConfirmRepository: PhoneConfirmRepository): PhoneConfirmDatasource

    @Binds
    @Singleton
    abstract fun bindProfileDataSource(profileRepository: ProfileRepository): ProfileDataSource

    @Binds
    @Singleton
    abstract fun bindNavigationDataSource(navigationRepository: NavigationRepository): NavigationDataSource

    @Binds
    @Singleton
    abstract fun bindRegionsDataSource(regionsRepository: RegionsRepository): RegionsDataSource

    @Binds
    @Singleton
    abstract fun bindProfileCreationDatasource(profileCreationRepository: ProfileCreationRepository): ProfileCreationDatasource

    @Binds
    @Singleton
    abstract fun bindSpirometryDataSource(spirometryRepository: SpirometryRepository): SpirometryDataSource

    @Binds
    @Singleton
    abstract fun bindMeasurementDataSource(measurementRepository: MeasurementRepository): MeasurementDataSource

    @Binds
    @Singleton
    abstract fun bindDeviceInfoDataSource(deviceInfoRepository: PhoneInfoRepository): PhoneInfoDataSource

    @Binds
    @Singleton
    abstract fun bindLocalSettingsDataSource(localSettingsRepository: LocalSettingsRepository): LocalSettingsDataSource

    /**
     * Declared internal, so other Kotlin modules cannot call this binding method; its scope and
     * its place in the graph are the same as for the public methods.
     */
    @Binds
    @Singleton
    internal abstract fun bindPdfDataSource(pdfRepository: PdfRepository): PdfDataSource

    /**
     * The interface comes from the timeline package and the implementation from the spiro package,
     * so timeline code that reads history sessions runs against the spirometry repository.
     */
    @Binds
    @Singleton
    abstract fun bindHistorySessionDataSource(historySessionRepository: HistorySessionRepository): HistorySessionDataSource


    @Binds
    @Singleton
    abstract fun bindReminderCreationDataSource(reminderCreateRepository: ReminderRepository): ReminderDataSource

    @Binds
    @Singleton
    abstract fun bindReminderDataSource(remindersRepository: ReminderSelectionRepository): ReminderSelectionDataSource

    @Binds
    @Singleton
    abstract fun bindCalendarDataSource(calendarRepository: CalendarRepository): CalendarDataSource

    @Binds
    @Singleton
    abstract fun bindFirebaseMessagingDataSource(firebaseMessagingRepository: FirebaseMessagingRepository): FirebaseMessagingDataSource

    @Binds
    @Singleton
    abstract fun bindGeoHashDataSource(geoHashRepository: GeoHashRepository): GeoHashDataSource

    @Binds
    @Singleton
    abstract fun bindTimelineDatasource(timelineRepository: TimelineRepository): TimelineDataSource

    @Binds
    @Singleton
    abstract fun bindDashboardDataSourcee(dashboardRepository: DashboardRepository): DashboardDataSource

    /**
     * The interface is declared under common.util.prefetch while the implementation comes from the
     * main feature's prefetch package, so common code can depend on UserActionDataSource without
     * referencing UserActionRepository.
     */
    @Binds
    @Singleton
    abstract fun bindUserData(userActionRepository: UserActionRepository): UserActionDataSource
}
