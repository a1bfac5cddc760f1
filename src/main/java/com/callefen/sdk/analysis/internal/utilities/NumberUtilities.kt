package com.callefen.sdk.analysis.internal.utilities

import kotlin.math.floor
import kotlin.math.pow
import java.lang.Math.rint

/** Round a decimal to a certain number of decimal places with a given rounding mode (defaults to the "usual" rounding rules: halves up, others to closest). */
internal fun Double.round(decimals: Int = 0, roundingMode: RoundingMode = RoundingMode.HALF_UP): Double {
    val scale = decimals
    return when (roundingMode) {
        // Adds 0.5 then floors, so halves always move toward positive infinity: 2.5 gives 3.0 and
        // -2.5 gives -2.0. The result is then scaled back by 10^scale.
        RoundingMode.HALF_UP -> floor(this * 10.0.pow(scale) + 0.5) / 10.0.pow(scale)
        // rint sends exact halves to the nearest even integer: 2.5 gives 2.0 and 3.5 gives 4.0.
        RoundingMode.HALF_EVEN -> rint(this * 10.0.pow(scale)) / 10.0.pow(scale)
    }
}

/** Remove all zeros from the beginning or end (or both beginning and end) of the array. */
internal fun List<Double>.trimZeroes(method: ZeroTrimMethod = ZeroTrimMethod.LEADING_AND_TRAILING): List<Double> {
    var (leadIndex, trailIndex) = 0 to this.lastIndex

    if (method == ZeroTrimMethod.LEADING || method == ZeroTrimMethod.LEADING_AND_TRAILING)
        // The size check stops the scan when every element is zero, leaving leadIndex equal to
        // size.
        while (leadIndex < this.size && this[leadIndex] == 0.0) ++leadIndex

    if (method == ZeroTrimMethod.TRAILING || method == ZeroTrimMethod.LEADING_AND_TRAILING)
        // The check against zero stops the scan at -1 when every element is zero.
        while (trailIndex >= 0 && this[trailIndex] == 0.0) --trailIndex

    return when {
        leadIndex > trailIndex -> listOf()
        else -> this.subList(leadIndex, trailIndex + 1)
    }
}

/**
 * Returns the index of the (first) minimum value in this collection.
 *
 * @return The index of the minimum value in this collection, or 0 if this collection is empty.
 */
internal fun List<Double>.argMin(): Int {
    var indexOfForemostMinimum = 0
    // A strict comparison keeps the earliest index on ties. The range is empty for zero or one
    // element, so the result is 0.
    for (i in 1..this.lastIndex) if (this[i] < this[indexOfForemostMinimum]) indexOfForemostMinimum = i
    return indexOfForemostMinimum
}

/**
 * Returns the index of the (first) maximum value in this collection's elements.
 *
 * @return The index of the maximum value in this collection, or 0 if this collection is empty.
 */
internal fun List<Double>.argMax(): Int {
    var indexOfForemostMaximum = 0
    // A strict comparison keeps the earliest index on ties. An empty or single-element list
    // returns 0.
    for (i in 1..this.lastIndex) if (this[i] > this[indexOfForemostMaximum]) indexOfForemostMaximum = i
    return indexOfForemostMaximum
}

/**
 * Returns a list containing the cumulative sums of the this list's elements.
 *
 * For example, if there were a function ``listOf(1,2,3,4).cumSum()``,
 * it would output listOf(1,3,6,10).
 *
 * The number of elements translates directly to the list input: i.e., if there are four numbers in the input list, there will be four sums in the output list.
 *
 * @return A list of cumulative sums.
 */
internal fun List<Double>.cumSum(): List<Double> {
    // Works on a copy, so the receiver is left unchanged.
    val output = this.toMutableList()
    for (i in 1 until output.size) output[i] += output[i - 1]
    return output.toList()
}

/**
 * Returns a list containing the indices of all elements for which the given predicate returns true.
 */
internal fun <T> List<T>.argWhere(predicate: (T) -> Boolean = { it.toDouble() != 0.0 }): List<Int>
        where T : Number,
              T : Comparable<T>
{
    val output = mutableListOf<Int>()
    // The default predicate picks elements whose Double value is non-zero. An empty list gives an
    // empty result.
    for (i in 0..this.lastIndex) if (predicate(this[i])) output.add(i)
    return output
}

internal fun Double.sign(): Int =
        when {
            // -0.0 equals 0.0, so negative zero returns 0.
            this == 0.0 -> 0
            this < 0    -> -1
            else        -> 1
        }

internal fun round(value: Double, decimals: Int = 0): Double = value.round(decimals)

@JvmName("signOf")
internal fun sign(value: Double): Int = value.sign()

@JvmName("cumSumOf")
internal fun cumSum(list: List<Double>): List<Double> = list.cumSum()

@JvmName("trimZeroesOf")
internal fun trimZeroes(list: List<Double>, method: ZeroTrimMethod): List<Double> = list.trimZeroes(method)

@JvmName("argWhereOf")
internal fun <T> argWhere(list: List<T>, predicate: (T) -> Boolean = { it.toDouble() != 0.0 }): List<Int>
        where T : Number, T : Comparable<T> = list.argWhere(predicate)
