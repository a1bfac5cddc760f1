/*
 * Subclasses implement single-item map and reverse. The list overloads apply them to each element
 * in order and return a new list.
 */
package com.callefen.aria.data.mapper

abstract class Mapper<To, From> {

    abstract fun map(from: From): To

    fun map(froms: List<From>): List<To> {
        return froms.map { from ->
            map(from)
        }
    }

    abstract fun reverse(to: To): From

    fun reverse(tos: List<To>): List<From> {
        return tos.map { to ->
            reverse(to)
        }
    }

}
