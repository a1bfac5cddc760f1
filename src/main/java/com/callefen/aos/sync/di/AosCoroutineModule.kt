/*
 * Supplies the kotlinx coroutine dispatchers to Dagger, each under its own qualifier annotation.
 * An injection site picks a dispatcher by that annotation, so the threading choice stays in this
 * one module and can be replaced by swapping the module.
 */
package com.callefen.aos.sync.di

import dagger.Module
import dagger.Provides
import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
object AosCoroutineModule {

    /**
     * Every provider here returns the same CoroutineDispatcher type, so the qualifier is what lets
     * Dagger tell the five bindings apart.
     */
    @DefaultDispatcher
    @Provides
    fun providesDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @IoDispatcher
    @Provides
    fun providesIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * Dispatchers.Main throws at first use unless a main dispatcher implementation, such as
     * kotlinx-coroutines-android, is on the classpath.
     */
    @MainDispatcher
    @Provides
    fun providesMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /**
     * The immediate variant runs the work at once, without a re-dispatch, when the caller is
     * already on the main thread.
     */
    @MainImmediateDispatcher
    @Provides
    fun providesMainImmediateDispatcher(): CoroutineDispatcher = Dispatchers.Main.immediate

    @UnconfinedDispatcher
    @Provides
    fun providesUnconfinedDispatcher(): CoroutineDispatcher = Dispatchers.Unconfined

    @Retention(AnnotationRetention.RUNTIME)
    @Qualifier
    annotation class DefaultDispatcher

    @Retention(AnnotationRetention.RUNTIME)
    @Qualifier
    annotation class IoDispatcher

    @Retention(AnnotationRetention.RUNTIME)
    @Qualifier
    annotation class MainDispatcher

    @Retention(AnnotationRetention.BINARY)
    @Qualifier
    annotation class MainImmediateDispatcher

    @Retention(AnnotationRetention.BINARY)
    @Qualifier
    annotation class UnconfinedDispatcher
}
