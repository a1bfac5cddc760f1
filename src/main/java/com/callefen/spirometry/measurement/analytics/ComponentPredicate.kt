package com.callefen.spirometry.measurement.analytics

/**
 * Pairs a filter over components of type T with a naming function for the same type.
 */
interface ComponentPredicate<T> {
    fun accept(component: T): Boolean
    fun getViewName(component: T): String
}
