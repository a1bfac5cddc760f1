/*
 * Base for two-way converters. Subclasses supply single-item map and reverse, and the list
 * overloads apply them to each element in order; an empty input gives an empty list.
 */
package com.callefen.home.repository

abstract class Mapper<To, From> {
    abstract fun map(from: From): To

    fun map(froms: List<From>): List<To> {
        return ArrayList<To>().apply {
            for(from in froms) {
                add(map(from))
            }
        }
    }

    fun reverse(tos: List<To>): List<From> {
        return ArrayList<From>().apply {
            for(to in tos) {
                add(reverse(to))
            }
        }
    }

    abstract fun reverse(to: To): From
}
