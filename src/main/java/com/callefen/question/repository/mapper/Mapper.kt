/*
 * Generic two-way converter base: subclasses supply single-item map and reverse, and the list
 * overloads apply them element by element.
 */
package com.callefen.question.repository.mapper

abstract class Mapper<To, From> {
    abstract fun map(from: From): To

    abstract fun reverse(to: To): From

    /**
     * Returns a new list in input order, which is empty for an empty input.
     */
    fun map(froms: List<From>): List<To> {
        return mutableListOf<To>().let {
            for (from in froms) {
                it.add(map(from))
            }
            it
        }
    }

    fun reverse(tos: List<To>): List<From> {
        return mutableListOf<From>().let {
            for (to in tos) {
                it.add(reverse(to))
            }
            it
        }
    }
}
