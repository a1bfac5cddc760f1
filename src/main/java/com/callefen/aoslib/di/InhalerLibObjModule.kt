/*
 * Supplies one ErrorReporter, built with its no-argument constructor and shared across the
 * component.
 */
package com.callefen.aoslib.di

import com.callefen.common.util.reporter.ErrorReporter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object InhalerLibObjModule {

    @Provides
    @Singleton
    fun bindErrorReporter(): ErrorReporter = ErrorReporter()

}
