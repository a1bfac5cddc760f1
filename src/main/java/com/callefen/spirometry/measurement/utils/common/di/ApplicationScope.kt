/*
 * Declares a Dagger qualifier annotation that is kept in class files but cannot be read by
 * reflection.
 */
package com.callefen.spirometry.measurement.utils.common.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope
