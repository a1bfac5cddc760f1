/*
 * Declares a file-private lambda whose body is empty and returns Unit.
 */
package com.callefen.spirometry.measurement.feature.perform

private val MeterContentAction2 = {}
