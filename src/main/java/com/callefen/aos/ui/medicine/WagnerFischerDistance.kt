package com.callefen.aos.ui.medicine

import kotlin.math.min

/**
 * Wagner-Fischer-Distance
 */
object WagnerFischerDistance {
    /**
     * @param one first input to calculate distance from
     * @param two second input to calculate distance from
     * @return distance between input one and input two
     */
    fun between(one: String, two: String): Int {
        val rows = one.count() + 1
        val columns = two.count() + 1
        // create a matrix
        var matrix = Array(rows) { Array(columns) { 0 } }
        // if one string is empty, just take cost for all insertion options
        if (one.isEmpty()) {
            // With one side empty, each character costs 10, so "" vs "abc" gives 30.
            return two.count() * 10
        }
        if (two.isEmpty()) {
            return one.count() * 10
        }
        // init array
        matrix[0][0] = -1
        // setup deletion count
        (1..(rows - 1)).forEach {
            // Edge cells step by 10, far above the interior costs, so leading gaps weigh heavily.
            matrix[it][0] = it * 10
        }
        // setup insertion count
        (1..(columns - 1)).forEach {
            matrix[0][it] = it * 10
        }
        // here the magic happens -> START
        (1..one.count()).forEach { row ->
            (1..two.count()).forEach { column ->
                if (one[row - 1] == two[column - 1]) {
                    matrix[row][column] = matrix[row - 1][column - 1]
                } else {
                    // Interior insert or delete costs 1 and substitution costs 3. With the corner
                    // at -1, "a" vs "b" gives min(11, 11, 2) = 2.
                    matrix[row][column] = min(
                        matrix[row - 1][column] + 1,
                        min(
                            matrix[row][column - 1] + 1,
                            matrix[row - 1][column - 1] + 3
                        )
                    )
                }
            }
        }
        // here the magic happens -> END
        return matrix[one.count()][two.count()]
    }
}
