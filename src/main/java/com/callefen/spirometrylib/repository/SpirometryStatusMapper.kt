/*
 * Turns the abandon flag into a status string: true gives "abandoned", false gives "done".
 */
package com.callefen.spirometrylib.repository

object SpirometryStatusMapper {
    fun asString(abandon: Boolean): String {
        return if (abandon)
            "abandoned"
        else
            "done"
    }
}
