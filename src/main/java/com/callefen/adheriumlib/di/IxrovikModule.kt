package com.callefen.adheriumlib.di

import com.callefen.ixrovik.analytics.IxrovikAnalyticsLogger
import com.callefen.adheriumlib.launch.AnalyticsAndErrorLogger

import dagger.Binds
import dagger.Module

@Module
abstract class IxrovikModule {
    /**
     * Injecting IxrovikAnalyticsLogger yields the singleton AnalyticsAndErrorLogger.
     */
    @Binds
    internal abstract fun bindAnalytics(repo: AnalyticsAndErrorLogger): IxrovikAnalyticsLogger
}
