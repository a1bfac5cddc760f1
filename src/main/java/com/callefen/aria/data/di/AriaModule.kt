/*
 * Binds ErrorReporter to NuvoErrorReporter and provides the app's AosAnalyticsLogger as a Datadog
 * logger fed by the AppForegroundTracker.
 */
package com.callefen.aria.data.di

import com.callefen.aos.sync.feature.launch.AosAnalyticsLogger
import com.callefen.aria.domain.reporter.ErrorReporter
import com.callefen.aria.domain.reporter.NuvoErrorReporter
import com.callefen.aria.feature.analytics.DatadogAosAnalyticsLogger
import com.callefen.common.util.AppForegroundTracker
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
abstract class AriaModule {

    @Binds
    abstract fun bindErrorReporter(nuvoErrorReporter: NuvoErrorReporter): ErrorReporter

    /**
     * Provider methods live in the companion because the module class is abstract and cannot be
     * instantiated to call instance methods.
     */
    companion object {

        @Provides
        @Singleton
        fun provideAnalytics(tracker: AppForegroundTracker): AosAnalyticsLogger =
            DatadogAosAnalyticsLogger(tracker)
    }
}
