/*
 * Suspending get, set and clear access to one persisted value of type T.
 */
package com.callefen.spirometry.measurement.feature.start

interface StoredProperty<T> {
    suspend fun get(): T
    suspend fun set(setTo: T)
    suspend fun clear()
}
