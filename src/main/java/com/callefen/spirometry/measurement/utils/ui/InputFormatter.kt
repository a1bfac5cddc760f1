/*
 * Pairs cleaning raw field text with parsing it into a value of type T.
 */
package com.callefen.spirometry.measurement.utils.ui

interface InputFormatter<T> {
    fun formatInput(input: String): String
    fun getOutput(input: String): T
}
