/*
 * Base class for two-way converters: subclasses supply the single-item map and reverse, and the
 * list overloads apply them one element at a time.
 */
package com.callefen.medicine.repository

abstract class Mapper<To, From> {
    abstract fun map(from: From): To

    /**
     * Output keeps the input order, and an empty list gives an empty list.
     */
    fun map(froms: List<From>): List<To> {
        val tos = mutableListOf<To>()
        for (from in froms) {
            tos.add(map(from))
        }
        return tos
    }

    abstract fun reverse(to: To): From

    fun reverse(tos: List<To>): List<From> {
        val froms = mutableListOf<From>()
        for (to in tos) {
            froms.add(reverse(to))
        }
        return froms
    }
}
