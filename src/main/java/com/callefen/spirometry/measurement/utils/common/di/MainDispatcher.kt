/*
 * Qualifier that marks which injected CoroutineDispatcher binding is meant for main-thread work.
 */
package com.callefen.spirometry.measurement.utils.common.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainDispatcher
