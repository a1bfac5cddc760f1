/*
 * Is24HourFormatChecker whose answer is fixed at construction and never changes.
 */
package com.callefen.common.util

class Fixed24Hour(private val is24Hour: Boolean) : Is24HourFormatChecker {
    override fun is24HourFormat() = is24Hour
}
