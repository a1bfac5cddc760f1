/*
 * Base for two-way converters; the list overloads apply map or reverse to each element and keep
 * the order.
 */
package com.callefen.aria.data.spirometry.api.mapper

abstract class Mapper<To, From> {

    abstract fun map(from: From): To

    abstract fun reverse(to:To): From

    fun map(froms: List<From>): List<To> {
        return froms.map { map(it) }
    }

    fun reverse(tos: List<To>): List<From> {
        return tos.map { reverse(it) }
    }
}
